/*
 * Checks the ban reason field and, if it is accepted, sends a PATCH to the agent status endpoint
 * for the activity's user with the new status and reason, with BanCallback handling the response.
 */
package unnamed;

import android.widget.EditText;

import com.oops.wheelhub.AgentUserDetailActivity;

import org.json.JSONObject;

public final class UserStatusUpdate implements BooleanTask {
    public final AgentUserDetailActivity activity;
    public final boolean banned;
    public final EditText reasonInput;

    public UserStatusUpdate(AgentUserDetailActivity activity, boolean banned, EditText reasonInput) {
        this.activity = activity;
        this.banned = banned;
        this.reasonInput = reasonInput;
    }

    @Override
    public final boolean run() {
        String status = banned ? "BANNED" : "ACTIVE";
        String reason = reasonInput.getText().toString().trim();
        // Only a ban needs a reason; an unban sends the trimmed text, which may be empty.
        if (banned && reason.isEmpty()) {
            reasonInput.setError("Enter a reason for the ban");
            reasonInput.requestFocus();
            return false;
        }
        JSONObject body = ApiHelper.jsonOf("status", status, "reason", reason);
        String endpoint = "agent/users/" + activity.userId + "/status";

        ResponseListener callback = new BanCallback(activity, banned, 0);

        ApiHelper.requestAsync(callback,
            activity, "PATCH", endpoint, body);
        // True means the request was sent, not that it succeeded.
        return true;
    }
}
