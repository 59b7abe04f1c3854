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
        int i = this.index;
        AgentHomeActivity agentHomeActivity = this.activity;
        switch (i) {
            case 0:
                String[] strArr = AgentHomeActivity.pageTags;
                // The tag string must match one of the page tags the activity knows, or showPage
                // cannot find the page.
                agentHomeActivity.showPage("agent_dashboard");
                agentHomeActivity.animateNavIcon(0);
                return;
            case 1:
                String[] strArr2 = AgentHomeActivity.pageTags;
                agentHomeActivity.showPage("agent_bookings");
                agentHomeActivity.animateNavIcon(1);
                return;
            case 2:
                String[] strArr3 = AgentHomeActivity.pageTags;
                agentHomeActivity.showPage("agent_users");
                agentHomeActivity.animateNavIcon(2);
                return;
            case 3:
                String[] strArr4 = AgentHomeActivity.pageTags;
                agentHomeActivity.showPage("agent_listings");
                agentHomeActivity.animateNavIcon(3);
                return;
            case 4:
                String[] strArr5 = AgentHomeActivity.pageTags;
                agentHomeActivity.showPage("agent_settings");
                agentHomeActivity.animateNavIcon(4);
                return;
            case 5:
                String[] strArr6 = AgentHomeActivity.pageTags;
                agentHomeActivity.reloadCurrentTab();
                return;
            default:
                String[] strArr7 = AgentHomeActivity.pageTags;
                agentHomeActivity.reloadCurrentTab();
                return;
        }
    }
}
