package unnamed;

import android.widget.EditText;

import com.oops.wheelhub.AgentHomeActivity;

/**
 * Sends the payout reference entered for an agent booking.
 */
public final class PayoutTask implements BooleanTask {
    /**
     * The text in amountField is sent as the payout reference, not as an amount.
     */
    public final AgentHomeActivity activity;
    public final Booking           booking;
    public final EditText          amountField;
    public final int               bookingId;

    public PayoutTask(AgentHomeActivity activity,
                     Booking         booking,
                     EditText        amountField,
                     int             bookingId) {
        this.activity    = activity;
        this.booking     = booking;
        this.amountField = amountField;
        this.bookingId   = bookingId;
    }

    /**
     * Always returns true once the request has been queued; its outcome arrives through the
     * ChoreographerHolder.
     */
    @Override public final boolean run() {
        // Leading and trailing spaces are removed before sending.
        String ref = amountField.getText().toString().trim();
        // The path uses booking.id, while the bookingId field is given only to the response
        // holder.
        ApiHelper.requestAsync(
                new ChoreographerHolder(
                        bookingId, booking, activity),
                activity, "PATCH",
                TextHelpers.concat(new StringBuilder("agent/bookings/"), booking.id, "/payout"),
                ApiHelper.jsonOf("reference", ref)
        );
        return true;
    }
}
