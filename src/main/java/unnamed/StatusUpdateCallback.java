/*
 * Handles the server reply after an agent confirms or rejects a booking. It shows a toast with the
 * outcome and removes the booking's row from the list and the adapter. It shows the empty state
 * when the pending tab runs out of rows.
 */
package unnamed;

import android.widget.Toast;

import com.oops.wheelhub.AgentHomeActivity;

import java.util.List;

/** The answer to confirming or rejecting a request: the row leaves the pending list. */
public final class StatusUpdateCallback implements ResponseListener {
    public final AgentHomeActivity activity;
    public final List target;
    public final Booking booking;
    public final BookingAdapter adapter;
    public final String status;

    public StatusUpdateCallback(AgentHomeActivity activity, List target, Booking booking, BookingAdapter adapter,
                                String status, int index, String reason) {
        this.activity = activity;
        this.target = target;
        this.booking = booking;
        this.adapter = adapter;
        this.status = status;
    }

    @Override
    public void onResponse(Object response) {
        // Any status other than exactly CONFIRMED is reported as a rejection.
        Toast.makeText(activity, "CONFIRMED".equals(status) ? "Booking confirmed" : "Booking rejected", Toast.LENGTH_SHORT).show();
        // The row is found again by id, since the list may have been reloaded meanwhile.
        int index = AgentHomeActivity.indexOfBooking(target, booking);
        // If the booking is no longer in the list, there is no row to remove, so the list and
        // adapter are left alone.
        if (index < 0) return;
        target.remove(index);
        // The item is removed from the list first, so the adapter's positions already match when
        // it is notified.
        adapter.notifyItemRemoved(index);
        if (target.isEmpty() && activity.bookingTab == 0) activity.showEmptyState("No pending bookings", false);
    }

    @Override
    public void onError(String message) {
        ErrorMessages.showErrorMessage(activity, message);
    }
}
