/*
 * Click handler for the agent home screen's navigation, where the index fixed at construction
 * picks what a tap does: indexes 0 to 4 show one named page and animate the nav icon at the same
 * position, while 5 and any other value reload the current tab.
 */
package unnamed;

import android.view.View;

import com.oops.wheelhub.AgentHomeActivity;

public final class AgentHomeClickListener implements View.OnClickListener {
    public final int index;
    public final AgentHomeActivity activity;

    public AgentHomeClickListener(AgentHomeActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The page is shown before its icon is animated, and the icon index passed always equals
        // the listener's own index.
        switch (index) {
            case 0:
                activity.showPage("agent_dashboard");
                activity.animateNavIcon(0);
                return;
            case 1:
                activity.showPage("agent_bookings");
                activity.animateNavIcon(1);
                return;
            case 2:
                activity.showPage("agent_users");
                activity.animateNavIcon(2);
                return;
            case 3:
                activity.showPage("agent_listings");
                activity.animateNavIcon(3);
                return;
            case 4:
                activity.showPage("agent_settings");
                activity.animateNavIcon(4);
                return;
            case 5:
                activity.reloadCurrentTab();
                return;
            default:
                activity.reloadCurrentTab();
                return;
        }
    }
}
