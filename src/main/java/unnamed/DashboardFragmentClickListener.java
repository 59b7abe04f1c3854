/*
 * Dispatches one of five dashboard actions by the code fixed at construction: a panel, two screen
 * launches, or a page switch in the hosting activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.oops.wheelhub.AgentAddVehicleActivity;
import com.oops.wheelhub.AgentHomeActivity;
import com.oops.wheelhub.AgentRevenueAnalysisActivity;

/**
 * The agent dashboard's buttons: 0 the pending-actions panel, 1 revenue analysis, 2 add a WheelHub
 * vehicle, 3 the listings page, any other the users page.
 */
public final class DashboardFragmentClickListener implements View.OnClickListener {
    public final AgentDashboardFragment fragment;
    public final int action;

    public DashboardFragmentClickListener(AgentDashboardFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // A click that arrives after the fragment is detached does nothing, since requireActivity
        // and requireContext would throw then.
        if (!fragment.isAdded()) return;
        switch (action) {
            case 0:
                // The panel receives a DashboardRefreshListener so that it can make the dashboard
                // reload.
                new PendingTasksPanel(fragment.requireActivity(), new DashboardRefreshListener(fragment)).show();
                return;
            case 1:
                fragment.startActivity(new Intent(fragment.requireContext(), AgentRevenueAnalysisActivity.class));
                return;
            case 2:
                fragment.startActivity(new Intent(fragment.requireContext(), AgentAddVehicleActivity.class));
                return;
            // The page switch is a direct call on the host, so the host must be an
            // AgentHomeActivity or the cast throws.
            case 3:
                ((AgentHomeActivity) fragment.requireActivity()).showPage("agent_listings");
                return;
            // Every action code above 3, and any negative code, shows the users page.
            default:
                ((AgentHomeActivity) fragment.requireActivity()).showPage("agent_users");
        }
    }
}
