/*
 * Inflates the agent's bookings page, labels its five filter chips and hands the view to
 * AgentHomeActivity, which sets up the lists. On teardown it clears the activity's references to
 * this page's views so they are not used after the view is gone.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oops.wheelhub.AgentHomeActivity;
import com.oops.wheelhub.R;

/**
 * The agent's bookings page. Its lists and chips are run by AgentHomeActivity; the chips are named
 * after the list each one shows (see HomeActivityListener).
 */
public class BookingsFragment extends BaseFragment {
    /**
     * CHIPS and LABELS are paired by index, so both need the same length and order; for example,
     * filterAll shows "Requests".
     */
    private static final int[] CHIPS = {R.id.filterAll, R.id.filterUpcoming, R.id.filterPending, R.id.filterPast, R.id.filterCancellations};
    private static final String[] LABELS = {"Requests", "Upcoming", "Ongoing", "Completed", "Cancellations"};

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_bookings, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        for (int i = 0; i < CHIPS.length; i++) ((TextView) view.findViewById(CHIPS[i])).setText(LABELS[i]);
        ((AgentHomeActivity) requireActivity()).initializeBookingControls(view);
    }

    @Override
    public final void onDestroyView() {
        // The activity's list callbacks skip their work once these are gone.
        AgentHomeActivity activity = (AgentHomeActivity) requireActivity();
        activity.bookingsView = null;
        activity.recyclerView = null;
        super.onDestroyView();
    }
}
