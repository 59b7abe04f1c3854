/*
 * One listener class serves both buttons of the agent's listings page and chooses its work from
 * the action code fixed at construction.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.oops.wheelhub.AgentAddVehicleActivity;

/** Buttons of the agent's listings page: 0 adds a platform vehicle, 1 retries the load. */
public final class ButtonClickListener implements View.OnClickListener {
    public final AgentVehicleManagementFragment fragment;
    public final int action;

    public ButtonClickListener(AgentVehicleManagementFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Any code other than 0 reloads the listings, not only 1.
        if (action == 0) {
            fragment.startActivity(new Intent(fragment.requireContext(), AgentAddVehicleActivity.class));
        } else {
            fragment.loadVehicles();
        }
    }
}
