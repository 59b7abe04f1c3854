/*
 * Links the agent home screen's pull-to-refresh and filter chips to the activity. A refresh
 * reloads the current tab, and a chip check becomes a booking tab number passed to setBookingTab.
 */
package unnamed;

import com.google.android.material.chip.ChipGroup;
import com.oops.wheelhub.AgentHomeActivity;
import com.oops.wheelhub.R;

import java.util.List;

/** Refresh and filter-chip callbacks for the agent home screen. */
public final class HomeActivityListener implements OnRefreshListener, ChipGroup.OnCheckedStateChangeListener {
    public final AgentHomeActivity activity;

    public HomeActivityListener(AgentHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.reloadCurrentTab();
    }

    @Override
    public void onCheckedChanged(ChipGroup group, List<Integer> checked) {
        // Skipped while the activity's filtering flag is set or when no chip is checked, such as a
        // deselect that leaves the group empty.
        if (activity.filtering || checked.isEmpty()) return;
        int id = checked.get(0);
        // An id not matched below selects tab 0.
        int tab = 0;
        if (id == R.id.filterUpcoming) tab = 1;
        else if (id == R.id.filterPending) tab = 2;
        else if (id == R.id.filterPast) tab = 3;
        else if (id == R.id.filterCancellations) tab = 4;
        activity.setBookingTab(tab);
    }
}
