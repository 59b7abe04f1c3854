/*
 * Handles the system back press for one of several screens, choosing the behaviour by tag and
 * casting host to that screen. The order of the constructor arguments sets the initial enabled
 * state. (host, tag) builds an enabled handler, and (tag, host) builds a disabled one that
 * receives no presses until it is enabled.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.oops.wheelhub.AgentHomeActivity;
import com.oops.wheelhub.BookingActivity;
import com.oops.wheelhub.MainActivity;
import com.oops.wheelhub.R;
import com.oops.wheelhub.RegisterActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public final class BackPressHandler extends OnBackPressedCallback {
    public Object host;
    public int tag;
    /**
     * Copy-on-write lets cancellables be iterated while others are added or removed.
     */
    public final CopyOnWriteArrayList cancellables;
    public Notifier notifier;

    public BackPressHandler(boolean enabled) {
        super(enabled);
        this.cancellables = new CopyOnWriteArrayList();
    }

    public BackPressHandler(Object host, int tag) {
        this(true);
        this.tag = tag;
        this.host = host;
    }

    public BackPressHandler(int tag, Object host) {
        this(false);
        this.tag = tag;
        this.host = host;
    }

    /**
     * tag 0 closes the agent's booking details or returns to the dashboard, tag 1 steps the booking back, tag 3 returns the home screen to its first tab and tag 4 leaves
     * registration the way its "Log in" link does.
     */
    @Override
    public final void handleOnBackPressed() {
        // Tag 2, or any other tag not listed here, returns without acting.
        switch (tag) {
            case 0: {
                AgentHomeActivity home = (AgentHomeActivity) host;
                // A fragment on the back stack is popped first; only an empty stack falls back to
                // the dashboard page.
                if (home.getSupportFragmentManager().getBackStackEntryCount() > 0) home.getSupportFragmentManager().popBackStack();
                else home.showPage("agent_dashboard");
                return;
            }
            case 1:
                ((BookingActivity) host).goBackStep();
                return;
            case 3:
                ((MainActivity) host).selectTab(R.id.nav_home);
                return;
            case 4:
                RegisterActivity activity = (RegisterActivity) host;
                activity.finish();
                // The custom animations are applied right after finish, which is when the
                // framework reads them for this exit.
                activity.overridePendingTransition(R.anim.auth_enter_left, R.anim.auth_exit_right);
                return;
        }
    }
}
