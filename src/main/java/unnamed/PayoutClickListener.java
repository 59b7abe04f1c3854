/*
 * Connects one booking's payout button to the agent screen's booking action. The payout flag and
 * the mode are fixed when the listener is created.
 */
package unnamed;

import android.view.View;

import com.oops.wheelhub.AgentHomeActivity;

/** The payout button of the agent booking details; records the payout while one is due. */
public final class PayoutClickListener implements View.OnClickListener {
    public final boolean payoutDue;
    public final AgentHomeActivity activity;
    public final Booking booking;
    public final int mode;

    public PayoutClickListener(boolean payoutDue, AgentHomeActivity activity, Booking booking, int mode) {
        this.payoutDue = payoutDue;
        this.activity = activity;
        this.booking = booking;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // When no payout is due, the click does nothing. The mode is passed through unchanged, and
        // the action string is always PAYOUT.
        if (payoutDue) activity.onBookingAction(booking, mode, "PAYOUT");
    }
}
