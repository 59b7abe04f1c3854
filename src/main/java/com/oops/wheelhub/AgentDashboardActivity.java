/*
 * Shows an agent's dashboard. It wires the toolbar navigation and the revenue button to
 * DashboardClickListener modes 0 and 1, keeps three count views public, and then starts a GET to
 * "agent/dashboard" with this activity passed to the response handler.
 */
package com.oops.wheelhub;

import android.os.Bundle;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

import unnamed.ApiHelper;
import unnamed.BaseActivity;
import unnamed.CallbackDispatcher;
import unnamed.DashboardClickListener;

public class AgentDashboardActivity extends BaseActivity {
    public TextView totalVehiclesText;
    public TextView pendingApprovalsText;
    public TextView confirmedBookingsText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_dashboard);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new DashboardClickListener(this, 0));
        findViewById(R.id.btnRevenueAnalysis).setOnClickListener(new DashboardClickListener(this, 1));
        totalVehiclesText = findViewById(R.id.txtTotalVehicles);
        pendingApprovalsText = findViewById(R.id.txtPendingApprovals);
        confirmedBookingsText = findViewById(R.id.txtConfirmedBookings);
        // Issued only after the three TextViews are assigned, so they are set before any response
        // can arrive.
        ApiHelper.requestAsync(new CallbackDispatcher(2, this), this, "GET", "agent/dashboard", null);
    }
}
