package unnamed;

import android.widget.EditText;

import com.oops.wheelhub.AgentHomeActivity;

/**
 * Sends the payout reference entered for an agent booking.
 */
public final class PayoutTask implements BooleanTask {
    public final AgentHomeActivity activity;
    public final Booking           booking;
    public final EditText          referenceField;
    public final int               bookingId;

    public PayoutTask(AgentHomeActivity activity,
                     Booking         booking,
                     EditText        referenceField,
                     int             bookingId) {
        this.activity    = activity;
        this.booking     = booking;
        this.referenceField = referenceField;
        this.bookingId   = bookingId;
    }

    /**
     * Always returns true once the request has been queued; its outcome arrives through the
     * RequestCallback.
     */
    @Override public final boolean run() {
        // Leading and trailing spaces are removed before sending.
        String ref = referenceField.getText().toString().trim();
        // The path uses booking.id, while the bookingId field is given only to the response
        // holder.
        ApiHelper.requestAsync(
                new RequestCallback(
                        bookingId, booking, activity),
                activity, "PATCH",
                TextHelpers.concat(new StringBuilder("agent/bookings/"), booking.id, "/payout"),
                ApiHelper.jsonOf("reference", ref)
        );
        return true;
    }
}
