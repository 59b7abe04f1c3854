/*
 * Acts both as the confirmed action and as the listener for its own request. run sends the PATCH,
 * and the reply comes back to onResponse or onError on this same object.
 */
package unnamed;

import android.widget.Toast;

import com.oops.wheelhub.AgentHomeActivity;

/**
 * Records a confirmed hand-over, the delivery to the renter or, with collection set, the collection back from
 * them, then reloads the shown list.
 */
public final class CollectCallback implements Runnable, ResponseListener {
    public final AgentHomeActivity activity;
    public final String bookingId;
    public final boolean collection;

    public CollectCallback(Booking booking, AgentHomeActivity activity, String bookingId, boolean collection) {
        this.activity = activity;
        this.bookingId = bookingId;
        this.collection = collection;
    }

    @Override
    public void run() {
        // For example, booking b7 with collection false gives agent/bookings/b7/delivery-complete.
        // No request body is sent.
        ApiHelper.requestAsync(this, activity, "PATCH", TextHelpers.concat("agent/bookings/", bookingId,
                collection ? "/collection-complete" : "/delivery-complete"), null);
    }

    @Override
    public void onResponse(Object response) {
        Toast.makeText(activity, collection ? "Vehicle collected" : "Vehicle delivered", Toast.LENGTH_SHORT).show();
        // The list is reloaded only when the activity has its recycler view.
        if (activity.recyclerView != null) activity.reloadCurrentTab();
    }

    @Override
    public void onError(String message) {
        ErrorMessages.showErrorMessage(activity, message);
    }
}
