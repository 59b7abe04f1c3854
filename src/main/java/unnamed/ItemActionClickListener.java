/*
 * Click listener bound to one booking row and one action code. On click it passes the booking and
 * its list position to the activity's onBookingAction, along with the action's name.
 */
package unnamed;

import android.view.View;

import com.oops.wheelhub.AgentHomeActivity;

public final class ItemActionClickListener implements View.OnClickListener {
    public final AgentHomeActivity activity;
    public final Booking booking;
    public final int position;
    public final int action;

    public ItemActionClickListener(AgentHomeActivity activity, Booking booking, int position, int action) {
        this.activity = activity;
        this.booking = booking;
        this.position = position;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // Codes 0 to 3 map to CONFIRM, REJECT, CANCEL_REFUND and CANCEL_OWNER_TRANSFER. Any other
        // code, for example 4 or -1, falls through to PAYOUT.
        switch (action) {
            case 0:
                activity.onBookingAction(booking, position, "CONFIRM");
                break;
            case 1:
                activity.onBookingAction(booking, position, "REJECT");
                break;
            case 2:
                activity.onBookingAction(booking, position, "CANCEL_REFUND");
                break;
            case 3:
                activity.onBookingAction(booking, position, "CANCEL_OWNER_TRANSFER");
                break;
            default:
                activity.onBookingAction(booking, position, "PAYOUT");
                break;
        }
    }
}
