/*
 * Response handler for one booking list request. current decides whether a reply still applies
 * and, if so, stops the pull-to-refresh spinner; onResponse then replaces the target list from the
 * JSON array and shows the list or the empty message, while onError keeps shown rows and reports
 * the message.
 */
package unnamed;

import android.view.View;

import com.oops.wheelhub.AgentHomeActivity;
import com.oops.wheelhub.PullToRefreshLayout;
import com.oops.wheelhub.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Fills one agent booking list (pending, completed or cancellations) from its GET. Only the answer
 * to the latest request (seq still equal to requestSeq) on a live bookings page touches the UI.
 */
public final class ListLoadCallback implements ResponseListener {
    public final AgentHomeActivity activity;
    public final int seq;
    public final ArrayList<Booking> target;
    public final BookingAdapter adapter;
    public final String emptyText;

    public ListLoadCallback(AgentHomeActivity activity, int seq, String query, ArrayList<Booking> target,
                            BookingAdapter adapter, String emptyText, String path) {
        this.activity = activity;
        this.seq = seq;
        this.target = target;
        this.adapter = adapter;
        this.emptyText = emptyText;
    }

    /**
     * A newer request raises requestSeq, so a reply with seq 3 arriving after request 4 started is
     * dropped, as are replies after finish or destroy or with no recycler view; the spinner stops
     * only for a reply that applies.
     */
    private boolean current() {
        if (seq != activity.requestSeq || activity.isFinishing() || activity.isDestroyed() || activity.recyclerView == null) {
            return false;
        }
        PullToRefreshLayout refresh = activity.bookingsView.findViewById(R.id.refreshBookings);
        if (refresh != null) refresh.setRefreshing(false);
        return true;
    }

    @Override
    public void onResponse(Object response) {
        if (!current()) return;
        // Cleared before parsing, so a reply replaces rather than appends; array entries that are
        // not objects are skipped.
        target.clear();
        JSONArray array = ApiHelper.toJsonArray(response);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) target.add(ApiHelper.parseBookingDetails(item));
        }
        // The adapter is told after the refill so it redraws from target.
        adapter.notifyDataSetChanged();
        // An empty reply shows emptyText with false as the second argument, where the error path
        // passes true; otherwise the loading and state panels hide and the list shows.
        if (target.isEmpty()) {
            activity.showEmptyState(emptyText, false);
        } else {
            activity.loadingState.hide();
            activity.statePanel.setVisibility(View.GONE);
            activity.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String message) {
        if (!current()) return;
        // Rows already shown stay; the error panel replaces only an empty list.
        if (target.isEmpty()) {
            activity.showEmptyState("Couldn't load bookings. Check your connection and try again.", true);
        }
        // Shown in every applicable error, also when earlier rows stay visible.
        ErrorMessages.showErrorMessage(activity, message);
    }
}
