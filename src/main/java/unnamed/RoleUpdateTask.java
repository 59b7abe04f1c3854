/*
 * Sends a PATCH to the user's role endpoint that sets the role to AGENT or USER, using the
 * activity's userId.
 */
package unnamed;

import com.oops.wheelhub.AgentUserDetailActivity;

import org.json.JSONObject;

public final class RoleUpdateTask implements Runnable {
    public final AgentUserDetailActivity activity;
    public final boolean isAgent;

    public RoleUpdateTask(AgentUserDetailActivity activity, boolean isAgent) {
        this.activity = activity;
        this.isAgent = isAgent;
    }

    @Override
    public final void run() {
        String role = isAgent ? "AGENT" : "USER";
        // The button is disabled before the request is sent, and nothing in this class enables it
        // again.
        activity.roleButton.setEnabled(false);
        String path = "agent/users/" + activity.userId + "/role";
        JSONObject body = ApiHelper.jsonOf("role", role);
        // The response goes to a CallbackDispatcher built with 5 and the same activity.
        ApiHelper.requestAsync(
                new CallbackDispatcher(5, activity),
                activity,
                "PATCH",
                path,
                body);
    }
}
