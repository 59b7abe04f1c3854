/*
 * Click handler for the agent dashboard whose behavior is fixed by the action code given at
 * construction: code 0 closes the activity, and every other code opens the revenue analysis
 * screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.oops.wheelhub.AgentDashboardActivity;
import com.oops.wheelhub.AgentRevenueAnalysisActivity;

public final class DashboardClickListener implements View.OnClickListener {
    public final int action;
    public final AgentDashboardActivity activity;

    public DashboardClickListener(AgentDashboardActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override 
    public final void onClick(View view) {
        // Any value other than 0 takes the default branch, so codes 1 and 7, for example, behave
        // the same.
        switch (action) {
            case 0:
                activity.finish();
                break;
            default:
                activity.startActivity(new Intent(activity, AgentRevenueAnalysisActivity.class));
                break;
        }
    }
}
