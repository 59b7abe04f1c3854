/*
 * Reloads the agent dashboard by running its fragment's resume logic again.
 */
package unnamed;

/**
 * Pull to refresh of the agent dashboard, and the way back to it from its pending-actions panel.
 */
public final class DashboardRefreshListener implements OnRefreshListener {
    public final AgentDashboardFragment fragment;

    public DashboardRefreshListener(AgentDashboardFragment fragment) {
        this.fragment = fragment;
    }

    /** The same request as a resume; its response stops the spinner. */
    @Override
    public void onRefresh() {
        // onResume is called outside the lifecycle while the fragment stays resumed.
        fragment.onResume();
    }
}
