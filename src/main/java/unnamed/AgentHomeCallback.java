/*
 * Routes booking-list actions back to AgentHomeActivity, and kind decides which actions respond,
 * so one class can serve several lists. Kind 0 handles reject, confirm and details. Kinds 1 and 2
 * handle collection, delivery, completion, early return and details, and they look up the
 * booking's index in deliveryList instead of taking a position. Kind 3 and any other value handle
 * owner payouts and details. Any action a kind does not handle is ignored.
 */
package unnamed;

import com.oops.wheelhub.AgentHomeActivity;

public final class AgentHomeCallback implements BookingActionListener {
    /**
     * Set once per instance. Any value outside 0 to 3 acts like 3 in onOwnerPayment and
     * onOpenDetails, and does nothing in the other callbacks.
     */
    public final int kind;
    public final AgentHomeActivity activity;

    public AgentHomeCallback(AgentHomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onReject(Booking booking, int position) {
        // Only kind 0 reacts. It wraps the booking and its position in a BookingTask
        // with mode 1 and hands it to the reject dialog to run later.
        switch (kind) {
            case 0: {
                BookingTask task = new BookingTask(this, booking, position, 1);
                activity.showRejectDialog(task);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onMarkCollected(Booking booking) {
        switch (kind) {
            case 0:
                break;
            case 1:
                // The index comes from searching deliveryList for this booking, not from an
                // adapter position. The true flag here is the only difference from
                // onMarkDelivered, which passes false.
                activity.confirmHandover(booking, AgentHomeActivity.indexOfBooking(activity.deliveryList, booking), true);
                break;
            case 2:
                activity.confirmHandover(booking, AgentHomeActivity.indexOfBooking(activity.deliveryList, booking), true);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onConfirm(Booking booking, int position) {
        switch (kind) {
            case 0: {
                // The status change goes through pendingList and pendingAdapter, so the position
                // passed in is used together with that list and adapter.
                activity.updateBookingStatus(booking, position, "CONFIRMED", activity.pendingList, activity.pendingAdapter, "");
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onMarkDelivered(Booking booking) {
        // This mirrors onMarkCollected but passes false to confirmHandover.
        switch (kind) {
            case 0:
                break;
            case 1:
                activity.confirmHandover(booking, AgentHomeActivity.indexOfBooking(activity.deliveryList, booking), false);
                break;
            case 2:
                activity.confirmHandover(booking, AgentHomeActivity.indexOfBooking(activity.deliveryList, booking), false);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onComplete(Booking booking) {
        switch (kind) {
            case 0:
                break;
            case 1:
                // Kinds 1 and 2 do the same thing here, and both take the index from deliveryList.
                activity.completeBooking(booking, AgentHomeActivity.indexOfBooking(activity.deliveryList, booking));
                break;
            case 2:
                activity.completeBooking(booking, AgentHomeActivity.indexOfBooking(activity.deliveryList, booking));
                return;
            default:
                return;
        }
    }

    @Override
    public final void onOwnerPayment(Booking booking, int position) {
        switch (kind) {
            case 0:
            case 1:
            case 2:
                break;
            case 3: {
                // Only kind 3 and unlisted kinds record a payout. Kinds 0 to 2 break out without
                // acting.
                activity.recordPayout(booking, position);
                break;
            }
            default: {
                activity.recordPayout(booking, position);
                return;
            }
        }
    }

    @Override
    public final void onOpenDetails(Booking booking, int position) {
        switch (kind) {
            case 0:
                // Every kind opens the same details screen with the given position, so kind has no
                // effect on this callback.
                AgentHomeActivity.openBookingDetails(position, booking, activity);
                return;
            case 1:
                AgentHomeActivity.openBookingDetails(position, booking, activity);
                return;
            case 2:
                AgentHomeActivity.openBookingDetails(position, booking, activity);
                return;
            case 3:
                AgentHomeActivity.openBookingDetails(position, booking, activity);
                return;
            default:
                AgentHomeActivity.openBookingDetails(position, booking, activity);
                return;
        }
    }

    @Override
    public final void onConfirmEarlyReturn(Booking booking) {
        switch (kind) {
            case 0:
                break;
            case 1: {
                // Only kinds 1 and 2 confirm an early return. Kind 0 and other values ignore it.
                activity.confirmEarlyReturn(booking);
                break;
            }
            case 2: {
                activity.confirmEarlyReturn(booking);
                return;
            }
            default:
                return;
        }
    }
}
