/*
 * Routes three kinds of UI events from the revenue analysis screen back to its activity. A refresh
 * and a chip change both end in loadRevenue; a chip change first stores the chosen range in
 * rangeFilter. Section picks can open other screens.
 */
package unnamed;

import com.google.android.material.chip.ChipGroup;
import com.oops.wheelhub.AgentRevenueAnalysisActivity;

import java.util.List;

/**
 * The revenue overview's pull to refresh, its period chips and its bottom bar: a new period loads
 * again, and the transactions and payouts items open their detail screens.
 */
public final class RevenueListener implements OnRefreshListener, ChipGroup.OnCheckedStateChangeListener, StringPredicate {
    public final AgentRevenueAnalysisActivity activity;

    public RevenueListener(AgentRevenueAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadRevenue();
    }

    /**
     * An empty checkedIds list means no chip is checked, and the range then falls back to ALL.
     * Otherwise only the first checked chip's tag counts.
     */
    @Override
    public void onCheckedChanged(ChipGroup group, List<Integer> checkedIds) {
        // Each chip carries its range (ALL, WEEK, MONTH, YEAR) as its tag.
        activity.rangeFilter = checkedIds.isEmpty() ? "ALL" : (String) group.findViewById(checkedIds.get(0)).getTag();
        activity.loadRevenue();
    }

    /** The overview stays selected: the other sections open on top of it. */
    @Override
    public boolean accepts(String section) {
        // owners and transactions each open a screen and return false; any section other than
        // these three does nothing and returns false.
        if ("owners".equals(section)) activity.openSectionDetail("owners");
        else if ("transactions".equals(section)) activity.openFilteredTransactions("all");
        return "overview".equals(section);
    }
}
