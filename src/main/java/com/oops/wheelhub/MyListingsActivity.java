/*
 * Lists the signed-in owner's vehicles from a GET to vehicles/mine and lets the user narrow them
 * by status chip and search text. onCreate registers the result launchers, binds the views and
 * callback objects, and starts the first load. loadVehicles shows the loading panel only while
 * allVehicles is still empty. applyFilters rebuilds filteredListings from allVehicles using
 * statusFilter and searchQuery, then switches between the list and the state panel. showState
 * covers the loading and error cases, hiding the list and showing a retry button when asked.
 */
package com.oops.wheelhub;

import unnamed.ScreenHelpers;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.Locale;
import java.util.WeakHashMap;

import unnamed.MyListingsCallback;
import unnamed.ApiHelper;
import unnamed.BaseActivity;
import unnamed.ClickAction;
import unnamed.MyListingsAdapter;
import unnamed.PaddingSnapshot;
import unnamed.SearchTextWatcher;
import unnamed.SkeletonLoaderView;
import unnamed.TaggedCallback;
import unnamed.Vehicle;

public class MyListingsActivity extends BaseActivity {

    /**
     * Holds every vehicle from the last load. applyFilters treats an empty list as nothing loaded
     * yet and leaves the loading or error panel untouched.
     */
    public final ArrayList<Vehicle> allVehicles = new ArrayList<>();
    public MyListingsAdapter vehicleAdapter;
    public RecyclerView recyclerView;
    public TextView messageText;
    /**
     * Created in onCreate and handed to the adapter. applyFilters clears and refills this same
     * object in place, so it must not be reassigned after the adapter is built.
     */
    public ArrayList<Vehicle> filteredListings;
    public TextView revenueText, bookingsText;

    public ProgressBar progressBar;
    public MaterialButton retryButton;
    public View statePanel;
    public SkeletonLoaderView stateController;

    public PullToRefreshLayout refreshLayout;

    /**
     * Compared in applyFilters against ALL, ACTIVE, REVIEW and INACTIVE. Any other value makes
     * every vehicle fail the status test.
     */
    public String statusFilter = "ALL";

    /**
     * Matched with a case-sensitive contains against lower-cased text, so only a lower-case query
     * can match. An empty query matches everything.
     */
    public String searchQuery = "";

    public ActivityResultLauncher pickPhotosLauncher;
    public ActivityResultLauncher detailLauncher;

    public String pendingMessage;
    public String photoVehicleId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both launchers are registered in onCreate, before setContentView, because the activity
        // result API needs registration before the activity reaches the started state.
        pickPhotosLauncher = registerForActivityResult(new ActivityResultContracts.GetMultipleContents(), new MyListingsCallback(this, 0));

        detailLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MyListingsCallback(this, 3));

        setContentView(R.layout.activity_my_listings);
        ScreenHelpers.applyInsets(findViewById(android.R.id.content));

        refreshLayout = findViewById(R.id.refreshMyListings);
        refreshLayout.setOnRefreshListener(new MyListingsCallback(this, 4));

        View rootView = findViewById(R.id.myListingsRoot);
        // Captures the root's padding as laid out, before any insets arrive, and passes it to the
        // listener. requestApplyInsets then asks for an insets pass right away.
        PaddingSnapshot initialPadding = new PaddingSnapshot(rootView.getPaddingLeft(), rootView.getPaddingTop(),
                rootView.getPaddingRight(), rootView.getPaddingBottom(), 1);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, initialPadding);
        ViewCompat.requestApplyInsets(rootView);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new ClickAction(this, 3));

        View btnAddVehicle = findViewById(R.id.btnAddVehicle);
        btnAddVehicle.setOnClickListener(new ClickAction(this, 4));

        EditText edtSearch = findViewById(R.id.edtListingsSearch);
        edtSearch.addTextChangedListener(new SearchTextWatcher(8, this));

        Chip chipAll = findViewById(R.id.chipListingsAll);
        Chip chipActive = findViewById(R.id.chipListingsActive);
        Chip chipReview = findViewById(R.id.chipListingsReview);
        Chip chipInactive = findViewById(R.id.chipListingsInactive);
        chipAll.setOnClickListener(new ClickAction(this, 5));
        chipActive.setOnClickListener(new ClickAction(this, 6));
        chipReview.setOnClickListener(new ClickAction(this, 0));
        chipInactive.setOnClickListener(new ClickAction(this, 1));

        recyclerView = findViewById(R.id.recyclerViewMyListings);
        messageText = findViewById(R.id.txtNoListings);
        statePanel = findViewById(R.id.listingsStatePanel);
        // Wraps the state panel in a skeleton loader, which showState turns on only for loading
        // messages.
        stateController = new SkeletonLoaderView(statePanel.getContext(), (LinearLayout) statePanel, 5);
        progressBar = findViewById(R.id.listingsProgress);
        retryButton = findViewById(R.id.btnRetryListings);
        revenueText = findViewById(R.id.txtTotalRevenue);
        bookingsText = findViewById(R.id.txtTotalBookings);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        filteredListings = new ArrayList<>();
        vehicleAdapter = new MyListingsAdapter(filteredListings,
                new MyListingsCallback(this, 1),
                new MyListingsCallback(this, 2));
        recyclerView.setAdapter(vehicleAdapter);

        loadVehicles();
    }

    public final void loadVehicles() {
        // A reload with vehicles already present keeps the current list on screen instead of
        // replacing it with the loading panel.
        if (allVehicles.isEmpty()) showState("Loading your vehicles…", false);
        ApiHelper.requestAsync(new TaggedCallback(16, this), this, "GET", "vehicles/mine", null);
    }

    public final void applyFilters() {
        // Returns when called before onCreate has built the list and the adapter.
        if (filteredListings == null || vehicleAdapter == null) return;
        filteredListings.clear();
        for (Vehicle v : allVehicles) {
            // Status is upper-cased with Locale.ROOT and null becomes empty. For example,
            // "approved" with available false is neither live nor pending, so it lands under
            // INACTIVE.
            String status = v.status == null ? "" : v.status.toUpperCase(Locale.ROOT);
            boolean live = "APPROVED".equals(status) && v.available;
            boolean pending = "PENDING".equals(status);

            boolean matchStatus = "ALL".equals(statusFilter)
                    || ("ACTIVE".equals(statusFilter) && live)
                    || ("REVIEW".equals(statusFilter) && pending)
                    || ("INACTIVE".equals(statusFilter) && !live && !pending);

            // The name, type and location are joined with spaces and lower-cased, so a query can
            // match any one of them or a phrase that runs across them. Null fields count as empty.
            String hay = ((v.name == null ? "" : v.name) + " "
                    + (v.type == null ? "" : v.type) + " "
                    + (v.location == null ? "" : v.location)).toLowerCase(Locale.ROOT);
            boolean matchSearch = searchQuery.isEmpty() || hay.contains(searchQuery);

            if (matchStatus && matchSearch) filteredListings.add(v);
        }
        vehicleAdapter.notifyDataSetChanged();

        if (allVehicles.isEmpty()) {
            // Keep the loading/error panel shown by loadVehicles().
            return;
        }

        // Once data exists, the skeleton, spinner and retry button are hidden and the list is
        // shown.
        stateController.hide();
        progressBar.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // The state panel comes back with a message that depends on whether a search is active,
        // even though the list itself stays visible.
        if (filteredListings.isEmpty()) {
            messageText.setText(searchQuery.isEmpty()
                    ? "No vehicles in this filter yet." : "No vehicles match your search.");
            statePanel.setVisibility(View.VISIBLE);
        } else {
            statePanel.setVisibility(View.GONE);
        }
    }

    public final void showState(String message, boolean showRetry) {
        messageText.setText(message);
        statePanel.setVisibility(View.VISIBLE);
        // The skeleton runs only when the message text starts with "Loading", so the caller's
        // wording decides it. "Loading your vehicles…" qualifies.
        if (message.startsWith("Loading")) stateController.show(); else stateController.hide();
        progressBar.setVisibility(View.GONE);
        retryButton.setVisibility(showRetry ? View.VISIBLE : View.GONE);
        // The retry listener is removed whenever the button is hidden, so a stale handler cannot
        // fire.
        retryButton.setOnClickListener(showRetry ? new ClickAction(this, 2) : null);
        recyclerView.setVisibility(View.GONE);
    }
}
