/*
 * Turns each button of the account screen into a dialog built from the loaded account JSON; the
 * dialog's callback object, handed the activity and the input views, does the actual update once
 * the user confirms.
 */
package unnamed;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.oops.wheelhub.AgentUserDetailActivity;
import com.oops.wheelhub.R;

/**
 * The user screen's buttons: 0 back, 1 edit name and email, 2 ban or unban, 3 delete, 4 make or
 * unmake an agent. Each action asks first in a dialog; none acts before the account has loaded.
 */
public final class UserDetailClickListener implements View.OnClickListener {
    public final AgentUserDetailActivity activity;
    public final int action;

    public UserDetailClickListener(AgentUserDetailActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Back works even while the account is still loading, so it is checked before the null
        // guard.
        if (action == 0) {
            activity.finish();
            return;
        }
        if (activity.userJson == null) return;
        String name = activity.userJson.optString("name", "");
        // The role match ignores case; a missing role counts as not an agent, so the last action
        // offers to make one.
        boolean agent = "AGENT".equalsIgnoreCase(activity.userJson.optString("role"));
        switch (action) {
            case 1: {
                EditText nameInput = input("Name", name, InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                EditText emailInput = input("Email", activity.userJson.optString("email", ""), InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                LinearLayout fields = new LinearLayout(activity);
                fields.setOrientation(LinearLayout.VERTICAL);
                fields.addView(nameInput);
                fields.addView(emailInput);
                BaseRequest.showInputDialog(activity, "Edit account", "Update the name and email of this account.",
                        R.drawable.bk_ic_pin, fields, "Save", new DateAndSubmitCallback(activity, nameInput, emailInput));
                return;
            }
            case 2: {
                // Any status other than BANNED, including a missing one, makes this the ban
                // dialog; only a banned account gets the unban form with an optional note.
                boolean ban = !"BANNED".equalsIgnoreCase(activity.userJson.optString("accountStatus"));
                EditText reason = input(ban ? "Reason for the ban" : "Note (optional)", "", InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                BaseRequest.showInputDialog(activity, ban ? "Ban account" : "Unban account",
                        ban ? name + " won't be able to sign in. They are shown this reason." : name + " will be able to sign in again.",
                        R.drawable.block_24px, reason, ban ? "Ban" : "Unban", new UserStatusUpdate(activity, ban, reason));
                return;
            }
            case 3:
                BaseRequest.showConfirmDialog(activity, "Delete account", name, "The account is removed for good.",
                        "Delete", "Cancel", R.drawable.cancel_24px, new ActionRunnable(4, activity));
                return;
            // Action 4 and any unlisted action land here; RoleUpdateTask gets the opposite of the
            // current agent flag as the role to set.
            default:
                BaseRequest.showConfirmDialog(activity, agent ? "Remove agent access" : "Make agent", name,
                        agent ? "The account becomes a user account again." : "The account gets the agent app and its tools.",
                        agent ? "Remove access" : "Make agent", "Cancel", R.drawable.bk_ic_pin, new RoleUpdateTask(activity, !agent));
        }
    }

    /**
     * Builds a text field prefilled with text; the given value is ORed onto TYPE_CLASS_TEXT, so it
     * may be a variation such as email or a flag such as multi-line.
     */
    private EditText input(String hint, String text, int variation) {
        EditText input = new EditText(activity);
        input.setHint(hint);
        input.setText(text);
        input.setInputType(InputType.TYPE_CLASS_TEXT | variation);
        return input;
    }
}
