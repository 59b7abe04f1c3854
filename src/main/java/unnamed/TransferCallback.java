/*
 * Sends one PATCH for a booking's cancellation payment: kind 1 sends the refund amount, and any
 * other kind sends the owner transfer amount. Each request has its own response handler.
 */
package unnamed;

import com.oops.wheelhub.AgentHomeActivity;

/**
 * Records a cancellation payment the agent has sent, with its amount: the renter's refund (kind 1)
 * or the owner's transfer (kind 0). The cancellations list then reloads.
 */
public final class TransferCallback implements Runnable {
    public final int kind;
    public final Booking booking;
    public final AgentHomeActivity activity;

    public TransferCallback(int kind, Booking booking, AgentHomeActivity activity) {
        this.kind = kind;
        this.booking = booking;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (kind == 1) {
            // The path is built from the booking id, so id 12 gives
            // agent/bookings/12/cancellation-refund; the body holds only the amount.
            ApiHelper.requestAsync(new CallbackDispatcher(3, activity), activity, "PATCH",
                    TextHelpers.concat("agent/bookings/", booking.id, "/cancellation-refund"),
                    ApiHelper.jsonOf("amount", booking.cancellationRefundAmount));
        } else {
            ApiHelper.requestAsync(new MultiTaskHandler(4, activity), activity, "PATCH",
                    TextHelpers.concat("agent/bookings/", booking.id, "/cancellation-owner-transfer"),
                    ApiHelper.jsonOf("amount", booking.cancellationOwnerTransferAmount));
        }
    }
}
