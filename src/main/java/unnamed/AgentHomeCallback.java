package unnamed;

import com.oops.wheelhub.AgentHomeActivity;

/**
 * The behaviour of each callback is picked by kind, fixed at construction. A kind that a method's
 * switch does not handle makes that callback do nothing.
 */
public final class AgentHomeCallback implements BookingActionListener {
    public final int kind;
    public final AgentHomeActivity activity;

    public AgentHomeCallback(AgentHomeActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    private final void bindRow(Booking booking, int i) {
    }

    private final void updateStatus(Booking booking, int i) {
    }

    private final void showDetails(Booking booking, int i) {
    }

    private final void hideDetails(Booking booking, int i) {
    }

    private final void resetFilter(Booking booking, int i) {
    }

    private final void loadBookings(Booking booking, int i) {
    }

    private final void sendReminder(Booking booking, int i) {
    }

    private final void openChat(Booking booking, int i) {
    }

    private final void closeBooking(Booking booking) {
    }

    private final void collapseRow(Booking booking) {
    }

    private final void expandRow(Booking booking) {
    }

    private final void scheduleRefresh(Booking booking) {
    }

    private final void clearSelection(Booking booking) {
    }

    private final void notifyUser(Booking booking) {
    }

    private final void archiveBooking(Booking booking) {
    }

    private final void validateBooking(Booking booking) {
    }

    private final void syncBooking(Booking booking) {
    }

    private final void shareBooking(Booking booking) {
    }

    private final void trackBooking(Booking booking) {
    }

    private final void updateRating(Booking booking) {
    }

    private final void markRead(Booking booking, int i) {
    }

    private final void flagBooking(Booking booking, int i) {
    }

    private final void dismissBanner(Booking booking, int i) {
    }

    @Override
    public final void onReject(Booking booking, int i) {
        // Only kind 0 reacts. It wraps the booking and its position in a BookingTask
        // with mode 1 and hands it to the reject dialog to run later.
        switch (kind) {
            case 0: {
                BookingTask runnable = new BookingTask(this, booking, i, 1);
                String[] pageTags = AgentHomeActivity.pageTags;
                activity.showRejectDialog(runnable);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onMarkCollected(Booking booking) {
        int i = kind;
        AgentHomeActivity agentHomeActivity = activity;
        // Kinds 1 and 2 confirm the handover with true. Kind 0 and higher kinds ignore this
        // callback.
        switch (i) {
            case 0:
                break;
            case 1:
                // The position is looked up again in deliveryList from the booking rather than
                // taken from the caller.
                agentHomeActivity.confirmHandover(booking, AgentHomeActivity.indexOfBooking(agentHomeActivity.deliveryList, booking), true);
                break;
            case 2:
                agentHomeActivity.confirmHandover(booking, AgentHomeActivity.indexOfBooking(agentHomeActivity.deliveryList, booking), true);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onConfirm(Booking booking, int i) {
        switch (kind) {
            case 0: {
                AgentHomeActivity agentHomeActivity = activity;
                // Kind 0 marks the booking "CONFIRMED" at the given position in the pending list
                // and adapter, passing an empty last argument.
                agentHomeActivity.updateBookingStatus(booking, i, "CONFIRMED", agentHomeActivity.pendingList, agentHomeActivity.pendingAdapter, "");
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onMarkDelivered(Booking booking) {
        int i = kind;
        AgentHomeActivity agentHomeActivity = activity;
        // This mirrors onMarkCollected but passes false to confirmHandover.
        switch (i) {
            case 0:
                break;
            case 1:
                agentHomeActivity.confirmHandover(booking, AgentHomeActivity.indexOfBooking(agentHomeActivity.deliveryList, booking), false);
                break;
            case 2:
                agentHomeActivity.confirmHandover(booking, AgentHomeActivity.indexOfBooking(agentHomeActivity.deliveryList, booking), false);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onComplete(Booking booking) {
        int i = kind;
        AgentHomeActivity agentHomeActivity = activity;
        // Kinds 1 and 2 complete the booking at its current deliveryList position. Other kinds do
        // nothing.
        switch (i) {
            case 0:
                break;
            case 1:
                agentHomeActivity.completeBooking(booking, AgentHomeActivity.indexOfBooking(agentHomeActivity.deliveryList, booking));
                break;
            case 2:
                agentHomeActivity.completeBooking(booking, AgentHomeActivity.indexOfBooking(agentHomeActivity.deliveryList, booking));
                return;
            default:
                return;
        }
    }

    @Override
    public final void onOwnerPayment(Booking booking, int i) {
        int i2 = kind;
        AgentHomeActivity agentHomeActivity = this.activity;
        // Kinds 0 to 2 ignore this callback. Kind 3 and every higher kind record a payout for the
        // booking at the given position.
        switch (i2) {
            case 0:
            case 1:
            case 2:
                break;
            case 3: {
                String[] pageTags = AgentHomeActivity.pageTags;
                agentHomeActivity.recordPayout(booking, i);
                break;
            }
            default: {
                String[] pageTags = AgentHomeActivity.pageTags;
                agentHomeActivity.recordPayout(booking, i);
                return;
            }
        }
    }

    @Override
    public final void onOpenDetails(Booking booking, int i) {
        int i2 = kind;
        AgentHomeActivity agentHomeActivity = activity;
        // Every kind opens the booking details the same way, so kind has no effect here.
        switch (i2) {
            case 0:
                AgentHomeActivity.openBookingDetails(i, booking, agentHomeActivity);
                return;
            case 1:
                AgentHomeActivity.openBookingDetails(i, booking, agentHomeActivity);
                return;
            case 2:
                AgentHomeActivity.openBookingDetails(i, booking, agentHomeActivity);
                return;
            case 3:
                AgentHomeActivity.openBookingDetails(i, booking, agentHomeActivity);
                return;
            default:
                AgentHomeActivity.openBookingDetails(i, booking, agentHomeActivity);
                return;
        }
    }

    @Override
    public final void onConfirmEarlyReturn(Booking booking) {
        int i = kind;
        AgentHomeActivity agentHomeActivity = activity;
        // Kinds 1 and 2 ask the activity to confirm an early return. Other kinds do nothing.
        switch (i) {
            case 0:
                break;
            case 1: {
                String[] pageTags = AgentHomeActivity.pageTags;
                agentHomeActivity.confirmEarlyReturn(booking);
                break;
            }
            case 2: {
                String[] pageTags = AgentHomeActivity.pageTags;
                agentHomeActivity.confirmEarlyReturn(booking);
                return;
            }
            default:
                return;
        }
    }
}
