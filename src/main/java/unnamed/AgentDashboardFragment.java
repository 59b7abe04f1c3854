/*
 * Builds the agent dashboard screen. It inflates the layout, greets the user by first name, binds
 * the stat text views and a skeleton placeholder, wires pull-to-refresh and five action buttons,
 * and fades the sections in. On each resume it shows the skeleton if stats are not yet loaded and
 * sends a GET to "agent/dashboard" through ApiHelper with a TaggedCallback tagged 3.
 * onRequestFinished counts pendingRefreshCount down and stops the refresh spinner at zero.
 * onDestroyView clears every view field and resets statsLoaded, so a rebuilt view starts from the
 * skeleton again.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ScrollView;
import android.widget.TextView;

import com.oops.wheelhub.PullToRefreshLayout;
import com.oops.wheelhub.R;

public class AgentDashboardFragment extends BaseFragment {

    public TextView totalVehiclesText;
    public TextView pendingApprovalsText;
    public TextView confirmedBookingsText;

    public TextView registeredUsersText;

    public SkeletonLoaderView statsCards;

    /** When false, the loading skeleton is shown on resume. */
    public boolean statsLoaded = false;
    public PullToRefreshLayout refreshLayout;

    /**
     * Number of outstanding dashboard requests. onResume sets it to 1, and onRequestFinished
     * decrements it and hides the refresh spinner when it reaches 0.
     */
    public int pendingRefreshCount = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_agent_dashboard, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        // The greeting uses the text before the first space of the trimmed session name, so "Ana
        // Cruz" gives "Hi, Ana 👋". A name with no space is used whole, and an empty name leaves
        // the layout's own greeting text.
        String sessionName = ApiHelper.getSessionName(requireContext()).trim();
        if (!sessionName.isEmpty()) {
            int firstSpacePos = sessionName.indexOf(' ');
            // After trimming, indexOf can't return 0. Only -1, meaning no space, takes the
            // whole-name branch.
            String firstName = (firstSpacePos > 0) ? sessionName.substring(0, firstSpacePos) : sessionName;
            TextView greeting = view.findViewById(R.id.txtDashboardGreeting);
            greeting.setText("Hi, " + firstName + " 👋");
        }

        totalVehiclesText = view.findViewById(R.id.txtTotalVehicles);
        pendingApprovalsText = view.findViewById(R.id.txtPendingApprovals);
        confirmedBookingsText = view.findViewById(R.id.txtConfirmedBookings);

        registeredUsersText = view.findViewById(R.id.txtRegisteredUsers);

        ViewGroup statsHost = view.findViewById(R.id.dashboardStatsHost);
        // onResume shows this placeholder while statsLoaded is false, and onDestroyView hides and
        // drops it.
        statsCards = new SkeletonLoaderView(statsHost.getContext(), statsHost, 11);

        refreshLayout = view.findViewById(R.id.refreshAgentDashboard);
        refreshLayout.setOnRefreshListener(new DashboardRefreshListener(this));

        // All five buttons share one listener class and differ only in the index 0 to 4 passed
        // along with this fragment.
        view.findViewById(R.id.btnDashboardAlerts).setOnClickListener(new DashboardFragmentClickListener(this, 0));
        view.findViewById(R.id.actionRevenueAnalysis).setOnClickListener(new DashboardFragmentClickListener(this, 1));
        view.findViewById(R.id.actionDashboardAddVehicle).setOnClickListener(new DashboardFragmentClickListener(this, 2));
        view.findViewById(R.id.actionDashboardListings).setOnClickListener(new DashboardFragmentClickListener(this, 3));
        view.findViewById(R.id.actionDashboardUsers).setOnClickListener(new DashboardFragmentClickListener(this, 4));

        // Each direct child of the scroll view's content starts transparent and 8dp lower, then
        // rises and fades in over 220 ms, staggered 35 ms per index. At density 3.0 the offset is
        // 24 px and the fourth section (i = 3) starts after 105 ms. The null checks skip the
        // animation if the scroll view or its child is absent.
        ScrollView agentDashboardScroll = view.findViewById(R.id.agentDashboardScroll);
        ViewGroup agentRoot = agentDashboardScroll != null ? (ViewGroup) agentDashboardScroll.getChildAt(0) : null;
        if (agentRoot != null) {
            float dp = 8.0F * requireContext().getResources().getDisplayMetrics().density;
            int dy = Math.round(dp);
            for (int i = 0; i < agentRoot.getChildCount(); ++i) {
                View section = agentRoot.getChildAt(i);
                section.setAlpha(0.0F);
                section.setTranslationY(dy);
                section.animate()
                        .alpha(1.0F)
                        .translationY(0.0F)
                        .setStartDelay(i * 35)
                        .setDuration(220L)
                        .setInterpolator(new DecelerateInterpolator())
                        .start();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reset to 1 on every resume to match the single request sent below, so its finished
        // callback ends the refresh spinner.
        pendingRefreshCount = 1;
        if (isAdded()) {
            // A non-null text view means the view exists. Without it no skeleton is shown and no
            // request is sent.
            if (totalVehiclesText != null) {
                if (!statsLoaded && statsCards != null) {
                    statsCards.show();
                }

                Context appContext = requireContext();
                ApiHelper.requestAsync(new TaggedCallback(3, this),
                        appContext, "GET", "agent/dashboard", null);
            }
        }
    }

    /**
     * The greater-than-zero guard keeps extra finish callbacks from driving the count negative.
     */
    public static void onRequestFinished(AgentDashboardFragment fragment) {
        if (fragment.pendingRefreshCount > 0) {
            fragment.pendingRefreshCount--;
            if (fragment.pendingRefreshCount == 0 && fragment.refreshLayout != null) {
                fragment.refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public final void onDestroyView() {
        if (statsCards != null) {
            statsCards.hide();
            statsCards = null;
        }
        totalVehiclesText = null;
        pendingApprovalsText = null;
        confirmedBookingsText = null;
        registeredUsersText = null;
        statsLoaded = false;
        refreshLayout = null;
        super.onDestroyView();
    }
}
