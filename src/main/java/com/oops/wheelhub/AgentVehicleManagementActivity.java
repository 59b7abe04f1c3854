/*
 * Lets an agent review vehicle listings. onCreate wires the list, search, refresh, add button and
 * five status filter buttons, and onResume calls loadVehicles. loadVehicles fetches the whole
 * filtered list in one GET numbered by requestCounter, using statusFilter and searchQuery. Filter
 * and action listeners receive this activity. patchVehicleStatus sends a status change for the
 * vehicle at a list position, and showRejectDialog collects a written reason and passes it to an
 * action. onDestroy clears all pending handler work.
 */
package com.oops.wheelhub;

import unnamed.ScreenHelpers;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.ActionCallback;
import unnamed.ApiHelper;
import unnamed.BaseActivity;
import unnamed.BaseRequest;
import unnamed.CallbackDispatcher;
import unnamed.EventDispatcher;
import unnamed.MultiActionClickListener;
import unnamed.MultiTaskHandler;
import unnamed.RentalAdapter;
import unnamed.ResponseCallback;
import unnamed.SearchTextWatcher;
import unnamed.SideSheetStateAction;
import unnamed.SkeletonLoaderView;
import unnamed.Vehicle;
import unnamed.VehicleClickListener;

public class AgentVehicleManagementActivity extends BaseActivity {
    /**
     * Passed to the adapter at creation. patchVehicleStatus reads vehicles from it by position.
     */
    public final ArrayList<Vehicle> vehicles = new ArrayList<>();
    public RentalAdapter vehiclesAdapter;
    public RecyclerView vehicleList;
    public View statePanel;
    public TextView stateText;
    public ProgressBar progressBar;
    public MaterialButton retryButton;
    public SkeletonLoaderView skeletonLoader;
    public String statusFilter = "ALL";
    public String searchQuery = "";
    public PullToRefreshLayout refreshLayout;
    /**
     * Main-thread handler; onDestroy removes every callback and message posted to it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int requestCounter = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_vehicle_management);
        ScreenHelpers.applyInsets(findViewById(android.R.id.content));

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new VehicleClickListener(this, 1));
        findViewById(R.id.btnAgentAddVehicle)
                .setOnClickListener(new VehicleClickListener(this, 2));

        vehicleList = findViewById(R.id.recyclerManagedVehicles);
        refreshLayout = findViewById(R.id.refreshManagedVehicles);
        refreshLayout.setOnRefreshListener(new EventDispatcher(4, this));

        stateText = findViewById(R.id.txtManagedVehiclesState);
        statePanel = findViewById(R.id.managedVehiclesStatePanel);
        progressBar = findViewById(R.id.managedVehiclesProgress);
        LinearLayout stateLayout = (LinearLayout) statePanel;
        skeletonLoader = new SkeletonLoaderView(stateLayout.getContext(), stateLayout, 4);
        retryButton = findViewById(R.id.btnRetryManagedVehicles);
        vehicleList.setLayoutManager(new LinearLayoutManager(this));
        vehiclesAdapter = new RentalAdapter(vehicles,
                new MultiTaskHandler(7, this), 0);
        vehicleList.setAdapter(vehiclesAdapter);

        EditText searchInput = findViewById(R.id.edtManagedVehicleSearch);
        searchInput.addTextChangedListener(new SearchTextWatcher(4, this));

        // Each filter button passes its status string, with action code 6, to a listener that
        // holds this activity.
        bindFilterButton("ALL", R.id.btnFilterAll);
        bindFilterButton("PENDING", R.id.btnFilterPending);
        bindFilterButton("APPROVED", R.id.btnFilterApproved);
        bindFilterButton("REJECTED", R.id.btnFilterRejected);
        bindFilterButton("REMOVED", R.id.btnFilterRemoved);
    }

    @Override
    public final void onDestroy() {
        // A null token removes every queued callback and message, so nothing posted to the handler
        // runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, including the first one, because onCreate itself does not load.
        if (vehiclesAdapter != null) loadVehicles();
    }

    public final void loadVehicles() {
        // An empty list shows the loading state; otherwise the current list stays visible.
        if (vehicles.isEmpty()) {
            showState("Loading listings…", false);
        } else {
            skeletonLoader.hide();
            statePanel.setVisibility(View.GONE);
            vehicleList.setVisibility(View.VISIBLE);
        }
        int request = ++requestCounter;
        // Example: status "PENDING" and query "red scooter" give
        // agent/vehicles?status=PENDING&q=red%20scooter. The status is appended without encoding.
        String endpoint = "agent/vehicles?status=" + statusFilter
                + "&q=" + Uri.encode(searchQuery);
        ApiHelper.requestAsync(new ResponseCallback(request, 4, this), this, "GET", endpoint, null);
    }

    public final void bindFilterButton(String status, int viewId) {
        View button = findViewById(viewId);
        button.setOnClickListener(new MultiActionClickListener(this, 6, status));
    }

    /**
     * The skeleton shows only for messages that start with "Loading". The list is always hidden,
     * and the retry listener is attached only while the button is visible.
     */
    public final void showState(String message, boolean canRetry) {
        stateText.setText(message);
        statePanel.setVisibility(View.VISIBLE);
        if (message.startsWith("Loading")) {
            skeletonLoader.show();
        } else {
            skeletonLoader.hide();
        }
        progressBar.setVisibility(View.GONE);
        retryButton.setVisibility(canRetry ? View.VISIBLE : View.GONE);
        retryButton.setOnClickListener(canRetry ? new VehicleClickListener(this, 0) : null);
        vehicleList.setVisibility(View.GONE);
    }

    /**
     * An out-of-range position returns without sending a request, which covers a position from a
     * list that has since shrunk. The id comes from the vehicle at that position at call time. The
     * body holds status and reason, and position, status and reason also go to the callback along
     * with the activity.
     */
    public static void patchVehicleStatus(AgentVehicleManagementActivity activity, int position, String newStatus, String reason) {
        if (position < 0 || position >= activity.vehicles.size()) return;
        Vehicle vehicle = activity.vehicles.get(position);
        String endpoint = "agent/vehicles/" + vehicle.id + "/status";
        JSONObject body = ApiHelper.jsonOf("status", newStatus, "reason", reason);
        ApiHelper.requestAsync(new CallbackDispatcher(activity, position, newStatus, reason), activity, "PATCH", endpoint, body);
    }

    /**
     * Builds a multi-line reason field aligned to its top-start corner. It shows that field in an
     * input dialog, with the vehicle label, a fixed message and a pin icon. The field and the
     * given action go to ActionCallback as the handler for the dialog's Continue button.
     */
    public static void showRejectDialog(AgentVehicleManagementActivity activity, String vehicleLabel, final SideSheetStateAction action) {
        EditText reasonInput = new EditText(activity);
        reasonInput.setHint("Reason shown to vehicle owner");
        reasonInput.setMinLines(2);
        reasonInput.setGravity(Gravity.START | Gravity.TOP);
        BaseRequest.showInputDialog(activity, vehicleLabel, "This reason will be shown to the vehicle owner.", R.drawable.bk_ic_pin, reasonInput, "Continue", new ActionCallback(reasonInput, 4, action));
    }
}
