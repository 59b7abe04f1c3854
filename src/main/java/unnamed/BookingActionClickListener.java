package unnamed;

import android.view.View;

public final class BookingActionClickListener implements View.OnClickListener {
    public final AgentBookingDetailsFragment fragment;
    public final Booking item;
    public final com.oops.wheelhub.AgentHomeActivity host;
    public final int index;

    public BookingActionClickListener(AgentBookingDetailsFragment fragment, Booking item, com.oops.wheelhub.AgentHomeActivity host, int index) {
        this.fragment = fragment;
        this.item = item;
        this.host = host;
        this.index = index;
    }

    @Override
    public void onClick(android.view.View view) {
        // Clicks that arrive after the fragment is detached do nothing.
        if (!fragment.isAdded()) {
            return;
        }
        Booking current = item;
        // Only the first matching branch fires, so an early-return request wins over every flag; if no branch
        // matches, the click does nothing.
        if (current.isEarlyReturnRequested()) {
            host.onBookingAction(current, index, "EARLY_RETURN");
        } else if (current.deliveryRequested && !current.deliveryCompleted) {
            host.onBookingAction(current, index, "DELIVER");
        } else if (current.collectionRequested && !current.collectionCompleted) {
            host.onBookingAction(current, index, "COLLECT");
        } else if ((!current.deliveryRequested || current.deliveryCompleted) &&
                (!current.collectionRequested || current.collectionCompleted) &&
                AgentBookingDetailsFragment.isDue(current.endDate, current.returnTime)) {
            // Reached only when no delivery or collection is still due, so
            // the date check alone decides.
            host.onBookingAction(current, index, "COMPLETE");
        }
    }
}
