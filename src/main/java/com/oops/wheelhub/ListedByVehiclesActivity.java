/*
 * Shows the vehicles listed by one owner, whose id and display name arrive as intent extras.
 * onCreate wires the toolbar, pull-to-refresh, the adapter over the shared vehicles list and a
 * retry button, then calls loadVehicles. loadVehicles shows a skeleton placeholder while the list
 * is empty. It stops with a message when there is no owner id, and otherwise sends an asynchronous
 * GET whose reply goes to a MultiTaskHandler. showState swaps the placeholder for a message and an
 * optional retry button.
 */
package com.oops.wheelhub;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;

import unnamed.ViewClickListener;
import unnamed.RefreshActionListener;
import unnamed.MultiTaskHandler;
import unnamed.VehicleAdapter;
import unnamed.SkeletonLoaderView;
import unnamed.ScreenHelpers;
import unnamed.ApiHelper;
import unnamed.BaseActivity;

public class ListedByVehiclesActivity extends BaseActivity {

    /**
     * The adapter is built over this same list instance, so rows come from whatever this list
     * holds.
     */
    public final ArrayList vehicles = new ArrayList<>();
    public RecyclerView vehicleList;
    public PullToRefreshLayout refreshLayout;
    public VehicleAdapter vehicleAdapter;
    public ProgressBar progressBar;
    public TextView stateText;
    public View statePanel;
    public SkeletonLoaderView stateHelper;
    public String ownerId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listed_by_vehicles);
        ScreenHelpers.applyInsets(findViewById(R.id.listedVehiclesRoot));

        ownerId = getIntent().getStringExtra("ownerId");
        String ownerName = getIntent().getStringExtra("ownerName");
        // A missing or blank name falls back to "WheelHub", giving the title "Listed by WheelHub".
        if (ownerName == null || ownerName.trim().isEmpty()) ownerName = "WheelHub";

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Listed by " + ownerName.trim());
        toolbar.setNavigationOnClickListener(new ViewClickListener(this, 0));

        vehicleList = findViewById(R.id.recyclerListedVehicles);
        refreshLayout = findViewById(R.id.refreshListedVehicles);
        refreshLayout.setOnRefreshListener(new RefreshActionListener(this));
        progressBar = findViewById(R.id.listedVehiclesProgress);
        stateText = findViewById(R.id.txtListedVehiclesState);
        statePanel = findViewById(R.id.listedVehiclesStatePanel);
        // The state panel must be a LinearLayout in the layout file, or this cast throws. The
        // skeleton loader is built inside that panel.
        LinearLayout statePanelLayout = (LinearLayout) statePanel;
        stateHelper = new SkeletonLoaderView(statePanelLayout.getContext(), statePanelLayout, 3);
        vehicleList.setLayoutManager(new LinearLayoutManager(this));
        vehicleAdapter = new VehicleAdapter(vehicles, new RefreshActionListener(this));
        vehicleList.setAdapter(vehicleAdapter);
        findViewById(R.id.btnListedVehiclesRetry).setOnClickListener(new ViewClickListener(this, 1));

        loadVehicles();
    }

    public final void loadVehicles() {
        // The placeholder appears only when nothing is on screen yet, so a pull-to-refresh over
        // existing rows keeps them visible.
        if (refreshLayout != null && vehicles.isEmpty()) {
            statePanel.setVisibility(View.VISIBLE);
            stateHelper.show();
        }
        // Without an owner id no request is sent. The refresh spinner is stopped and a message is
        // shown with retry hidden, since a retry could not supply the id.
        if (ownerId == null || ownerId.trim().isEmpty()) {
            if (refreshLayout != null) refreshLayout.setRefreshing(false);
            showState("Lister details are unavailable.", false);
            return;
        }
        if (vehicles.isEmpty()) {
            statePanel.setVisibility(View.VISIBLE);
            stateHelper.show();
            // The progress bar stays hidden here; the skeleton and the loading text act as the
            // loading indicator.
            progressBar.setVisibility(View.GONE);
            stateText.setText("Loading vehicles…");
            findViewById(R.id.btnListedVehiclesRetry).setVisibility(View.GONE);
        }
        // The GET goes to the vehicles path with no body. The MultiTaskHandler built with this
        // activity receives the response.
        ApiHelper.requestAsync(
            new MultiTaskHandler(16, this),
            this,
            "GET",
            "vehicles",
            null
        );
    }

    /**
     * Ends any loading look by hiding the skeleton and progress bar and showing the message. The
     * retry button is visible only when retry is true.
     */
    public final void showState(String message, boolean retry) {
        stateHelper.hide();
        stateText.setText(message);
        statePanel.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        findViewById(R.id.btnListedVehiclesRetry).setVisibility(retry ? View.VISIBLE : View.GONE);
    }
}
