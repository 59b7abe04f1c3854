package unnamed;

import android.widget.Toast;

import com.oops.wheelhub.AgentHomeActivity;

/**
 * Records a confirmed hand-over, the delivery to the renter or (ret) the collection back from
 * them, then reloads the shown list.
 */
public final class CollectCallback implements Runnable, ResponseListener {
    public final AgentHomeActivity activity;
    public final String bookingId;
    public final boolean ret;

    public CollectCallback(Booking booking, AgentHomeActivity activity, String bookingId, boolean ret) {
        this.activity = activity;
        this.bookingId = bookingId;
        this.ret = ret;
    }

    @Override
    public void run() {
        ApiHelper.requestAsync(this, activity, "PATCH", TextHelpers.concat("agent/bookings/", bookingId,
                ret ? "/collection-complete" : "/delivery-complete"), null);
    }

    @Override
    public void onResponse(Object response) {
        Toast.makeText(activity, ret ? "Vehicle collected" : "Vehicle delivered", Toast.LENGTH_SHORT).show();
        if (activity.recyclerView != null) activity.reloadCurrentTab();
    }

    @Override
    public void onError(String message) {
        ErrorMessages.showErrorMessage(activity, message);
    }
}
