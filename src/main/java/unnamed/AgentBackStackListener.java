/*
 * Recomputes whether the home activity's back callback is enabled every time the fragment back
 * stack changes.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import com.oops.wheelhub.AgentHomeActivity;

/**
 * Holds the home activity in a single final field set at construction. As the back-stack listener
 * it keeps Back intercepted while booking details are open or a page other than the dashboard shows.
 */
public final class AgentBackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final AgentHomeActivity activity;

    public AgentBackStackListener(AgentHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        // Does nothing until the activity has created its back callback.
        if (activity.backPressCallback == null) return;
        int entries = activity.getSupportFragmentManager().getBackStackEntryCount();
        // Example: on agent_dashboard with 0 entries the callback is disabled so Back takes its
        // default path; one entry, or any other page, enables it.
        activity.backPressCallback.setEnabled(entries > 0 || !"agent_dashboard".equals(activity.currentPage));
    }
}
