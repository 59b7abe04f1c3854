package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * One runnable for two jobs chosen by kind. host and payload hold different types per constructor,
 * and run casts them by kind.
 */
public final class EventRunnable implements Runnable {

    /** 0 marks the event read on the server; any other value fades out the event's row. */
    public final int kind;
    public final Object host;
    public final Object payload;
    public final long eventId;

    /** Marks the event read, passing {@code onDone} to the response callback. */
    public EventRunnable(Context context, long eventId, Runnable onDone) {
        this.kind = 0;
        this.host = context;
        this.eventId = eventId;
        this.payload = onDone;
    }

    /** Fades out the row of the event once its spinner is hidden. */
    public EventRunnable(View row, CircularProgressIndicator spinner, long eventId) {
        this.kind = 1;
        this.host = row;
        this.payload = spinner;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                Context context = (Context) host;
                long eventId = this.eventId;
                Runnable onDone = (Runnable) payload;
                // Sends a PATCH to bookings/events/{id}/read with no body. onDone goes to the
                // response callback.
                ApiHelper.requestAsync(
                        new EventReadCallback(onDone),
                        context,
                        "PATCH",
                        "bookings/events/" + eventId + "/read",
                        null);
                break;
            }
            default: {
                View row = (View) host;
                CircularProgressIndicator spinner = (CircularProgressIndicator) payload;
                long eventId = this.eventId;
                // Only fade the row if it is still shown for this event and its spinner is hidden.
                if (row.getVisibility() == View.VISIBLE
                        && spinner.getVisibility() != View.VISIBLE
                        && row.getTag() instanceof Long
                        && (long) row.getTag() == eventId) {
                    // The tag check skips rows whose tag no longer holds this event's id. The fade
                    // lasts 180 ms, then ActionRunnable(21, row) hides the row.
                    row.animate()
                            .alpha(0f)
                            .setDuration(180L)
                            .withEndAction(new ActionRunnable(21, row))
                            .start();
                }
                break;
            }
        }
    }
}
