/*
 * Sets the users fragment's status filter from the code fixed at construction, then reloads its
 * user list with loadUsers(true).
 */
package unnamed;

import android.view.View;

public final class StatusFilterClickListener implements View.OnClickListener {
    public final int filter;
    public final UsersFragment fragment;

    public StatusFilterClickListener(UsersFragment fragment, int filter) {
        this.filter = filter;
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View v) {
        // filter == 0 => ALL, 1 => ACTIVE, 2 => BANNED
        switch (filter) {
            case 0:
                fragment.statusFilter = "ALL";
                fragment.loadUsers(true);
                break;
            case 1:
                fragment.statusFilter = "ACTIVE";
                fragment.loadUsers(true);
                break;
            case 2:
                fragment.statusFilter = "BANNED";
                fragment.loadUsers(true);
                break;
            // Any other code keeps the fragment's current status filter and only reloads.
            default:
                fragment.loadUsers(true);
                break;
        }
    }
}
