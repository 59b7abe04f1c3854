/*
 * Handles the answer to a ban or unban request from the user screen. On success it toasts the new
 * state, sets the result to OK and reloads the user. On failure it only shows the error.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.oops.wheelhub.AgentUserDetailActivity;

/**
 * The answer to banning or unbanning an account from the user screen, which then loads the account
 * again.
 */
public final class BanCallback implements ResponseListener {
    public final AgentUserDetailActivity activity;
    public final boolean banned;

    public BanCallback(AgentUserDetailActivity activity, boolean banned, int kind) {
        this.activity = activity;
        this.banned = banned;
    }

    @Override
    public void onResponse(Object response) {
        Toast.makeText(activity, banned ? "Account banned" : "Account unbanned", Toast.LENGTH_SHORT).show();
        // RESULT_OK is set only on success, so the caller sees a change only when one happened.
        activity.setResult(Activity.RESULT_OK);
        activity.loadUser();
    }

    @Override
    public void onError(String message) {
        ErrorMessages.showErrorMessage(activity, message);
    }
}
