/*
 * Sets the activity's status filter from the pressed button, then asks the activity to fetch users
 * with a reset.
 */
package unnamed;

import android.view.View;

import com.oops.wheelhub.AgentUsersActivity;

/**
 * The users screen's buttons: 0 back, 1 all accounts, 2 active ones, 3 banned ones, any other
 * retry. Each filter loads the list again from its first page.
 */
public final class UsersClickListener implements View.OnClickListener {
    public final AgentUsersActivity activity;
    public final int action;

    public UsersClickListener(AgentUsersActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Any action other than 0 to 3 keeps the current filter and only refetches, which is how
        // retry works.
        switch (action) {
            case 0:
                activity.finish();
                return;
            case 1:
                activity.statusFilter = "ALL";
                break;
            case 2:
                activity.statusFilter = "ACTIVE";
                break;
            case 3:
                activity.statusFilter = "BANNED";
                break;
        }
        // Back returns before this, so it never triggers a fetch.
        activity.fetchUsers(true);
    }
}
