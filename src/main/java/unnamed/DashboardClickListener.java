package unnamed;

import android.content.Intent;
import android.view.View;

import com.oops.wheelhub.AgentDashboardActivity;
import com.oops.wheelhub.AgentRevenueAnalysisActivity;

/**
 * Action 0 closes the dashboard. Any other value opens revenue analysis on top of it.
 */
public final class DashboardClickListener implements View.OnClickListener {
    public final int action;
    public final AgentDashboardActivity activity;

    public DashboardClickListener(AgentDashboardActivity agentDashboardActivity, int i) {
        this.action = i;
        this.activity = agentDashboardActivity;
    }

    @Override 
    public final void onClick(View view) {
        int i = this.action;
        AgentDashboardActivity agentDashboardActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = AgentDashboardActivity.DEFAULT_STATE;
                agentDashboardActivity.finish();
                break;
            default:
                int i3 = AgentDashboardActivity.DEFAULT_STATE;
                agentDashboardActivity.startActivity(new Intent(agentDashboardActivity, (Class<?>) AgentRevenueAnalysisActivity.class));
                break;
        }
    }
}
