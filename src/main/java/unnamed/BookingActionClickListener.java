package unnamed;

import android.view.View;

public final class BookingActionClickListener implements View.OnClickListener {
    public final AgentBookingDetailsFragment helper;
    public final Booking item;
    public final com.oops.wheelhub.AgentHomeActivity host;
    public final int index;

    public BookingActionClickListener(AgentBookingDetailsFragment helper, Booking item, com.oops.wheelhub.AgentHomeActivity host, int index) {
        this.helper = helper;
        this.item = item;
        this.host = host;
        this.index = index;
    }

    @Override
    public void onClick(android.view.View view) {
        // Clicks that arrive after the fragment is detached do nothing.
        if (!helper.isAdded()) {
            return;
        }
        Booking current = item;
        // Only the first matching branch fires, so primary text wins over every flag; if no branch
        // matches, the click does nothing.
        if (current.hasPrimaryText()) {
            host.onBookingAction(current, index, "EARLY_RETURN");
        } else if (current.isPinned && !current.isPaid) {
            host.onBookingAction(current, index, "DELIVER");
        } else if (current.isArchived && !current.isCancelled) {
            host.onBookingAction(current, index, "COLLECT");
        } else if ((!current.isPinned || current.isPaid) &&
                (!current.isArchived || current.isCancelled) &&
                AgentBookingDetailsFragment.isNotFuture(current.bookingDate, current.endTime)) {
            // Reached only when the booking is neither pinned-unpaid nor archived-uncancelled, so
            // the date check alone decides.
            host.onBookingAction(current, index, "COMPLETE");
        }
    }
}
