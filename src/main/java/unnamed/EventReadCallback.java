/*
 * Runs a completion action once the server confirms that a booking event was marked read.
 */
package unnamed;

import android.util.Log;

/**
 * Response listener of marking a booking event read: onDone runs once the server has it. An event
 * that could not be marked stays unread and is offered again.
 */
public final class EventReadCallback implements ResponseListener {
    public final Runnable onDone;

    public EventReadCallback(Runnable onDone) {
        this.onDone = onDone;
    }

    @Override
    public void onResponse(Object response) {
        onDone.run();
    }

    @Override
    public void onError(String message) {
        // On failure onDone is not run, so the caller's follow-up step is skipped.
        Log.w("EventReadCallback", message);
    }
}
