/*
 * Shows an agent's vehicle listings, which are loaded from the server and then filtered locally by
 * a status chip and searched by text. loadVehicles fetches every status into allVehicles through
 * an asynchronous request tagged with a fresh requestId. refreshDisplayedVehicles copies the
 * matching entries into displayedVehicles, the list the adapter renders, and then picks between
 * the list and a state panel. onDestroyView bumps requestId and nulls every view field, so the
 * loading and display methods check for null views before touching them. Status changes are sent
 * as PATCH requests, and a reason for them can be collected first with showReasonDialog.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.oops.wheelhub.PullToRefreshLayout;
import com.oops.wheelhub.R;

import java.util.ArrayList;
import java.util.Locale;

public class AgentVehicleManagementFragment extends BaseFragment {
    /**
     * The adapter is built on this same list instance, so it is cleared and refilled in place
     * rather than replaced, followed by notifyDataSetChanged.
     */
    public final ArrayList<Vehicle> displayedVehicles = new ArrayList<Vehicle>();
    /**
     * The full loaded result for the current search query; every status filter is applied to this
     * list, and its emptiness decides between a loading or "No listings yet" message and a
     * filter-specific one.
     */
    public final ArrayList<Vehicle> allVehicles = new ArrayList<Vehicle>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public RecyclerView recyclerView;
    public RentalAdapter adapter;
    public TextView stateText, listingTotalText, pendingTotalText;
    public ProgressBar progressBar;
    public SkeletonLoaderView stateController;
    public View statePanel;
    public PullToRefreshLayout refreshLayout;
    public MaterialButton retryButton;
    public Chip filterAllChip, filterPendingChip, filterApprovedChip, filterRejectedChip, filterRemovedChip;
    /**
     * Incremented for each load and when the view is destroyed, so an id captured by an earlier
     * request differs from the current value.
     */
    public int requestId;
    /**
     * "ALL" passes every listing; any other value must equal a listing's upper-cased status to
     * pass.
     */
    public String statusFilter = "ALL", searchQuery = "";

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.activity_agent_vehicle_management, container, false);
    }

    @Override public final void onViewCreated(View view) {
        ScreenHelpers.applyInsets(view);
        MaterialToolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(null);
        toolbar.setTitle("Listings");

        recyclerView = view.findViewById(R.id.recyclerManagedVehicles);
        stateText = view.findViewById(R.id.txtManagedVehiclesState);
        refreshLayout = view.findViewById(R.id.refreshManagedVehicles);
        refreshLayout.setOnRefreshListener(new EventDispatcher(0, this));
        listingTotalText = view.findViewById(R.id.txtAgentListingTotal);
        pendingTotalText = view.findViewById(R.id.txtAgentPendingTotal);
        filterAllChip = view.findViewById(R.id.btnFilterAll);
        filterPendingChip = view.findViewById(R.id.btnFilterPending);
        filterApprovedChip = view.findViewById(R.id.btnFilterApproved);
        filterRejectedChip = view.findViewById(R.id.btnFilterRejected);
        filterRemovedChip = view.findViewById(R.id.btnFilterRemoved);
        statePanel = view.findViewById(R.id.managedVehiclesStatePanel);
        progressBar = view.findViewById(R.id.managedVehiclesProgress);
        stateController = new SkeletonLoaderView(statePanel.getContext(), (LinearLayout) statePanel, 4);
        retryButton = view.findViewById(R.id.btnRetryManagedVehicles);
        // ensures the fragment is attached before setting up the list
        requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter reads displayedVehicles directly, so filtering never creates a new adapter.
        adapter = new RentalAdapter(displayedVehicles, new MultiTaskHandler(5, this), 0);
        recyclerView.setAdapter(adapter);

        EditText searchInput = view.findViewById(R.id.edtManagedVehicleSearch);
        searchInput.addTextChangedListener(new SearchTextWatcher(0, this));
        filterAllChip.setOnClickListener(new MultiActionClickListener(this, 0, "ALL"));
        filterPendingChip.setOnClickListener(new MultiActionClickListener(this, 0, "PENDING"));
        filterApprovedChip.setOnClickListener(new MultiActionClickListener(this, 0, "APPROVED"));
        filterRejectedChip.setOnClickListener(new MultiActionClickListener(this, 0, "REJECTED"));
        filterRemovedChip.setOnClickListener(new MultiActionClickListener(this, 0, "REMOVED"));
        // Only a preset PENDING filter is reflected on the chips when the view is built; the other
        // chips start unchecked.
        if ("PENDING".equals(statusFilter)) filterPendingChip.setChecked(true);
        view.findViewById(R.id.btnAgentAddVehicle).setOnClickListener(new ButtonClickListener(this, 0));
        retryButton.setOnClickListener(new ButtonClickListener(this, 1));
    }

    @Override public final void onResume() {
        super.onResume();
        // adapter is null once the view is destroyed, so a resume without a view does not load;
        // with a view, every resume reloads.
        if (adapter != null) loadVehicles();
    }

    @Override public final void onDestroyView() {
        // Drops any pending main-thread posts so none of them run against the views nulled below.
        mainHandler.removeCallbacksAndMessages(null);
        // Makes the id of any in-flight load stale before the views go away.
        requestId++;
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
        recyclerView = null;
        stateText = null;
        statePanel = null;
        progressBar = null;
        stateController = null;
        refreshLayout = null;
        retryButton = null;
        adapter = null;
        listingTotalText = null;
        pendingTotalText = null;
        filterAllChip = filterPendingChip = filterApprovedChip = filterRejectedChip = filterRemovedChip = null;
        super.onDestroyView();
    }

    public final void loadVehicles() {
        // Skips the request when the fragment is inactive or has no view.
        if (!isActive() || recyclerView == null) return;
        // A first load shows the loading skeleton; later reloads keep the current list visible
        // while the request runs.
        if (allVehicles.isEmpty()) showState("Loading listings\u2026", false);
        else { stateController.hide(); statePanel.setVisibility(View.GONE); recyclerView.setVisibility(View.VISIBLE); }
        int id = ++requestId;
        // Always asks for status=ALL, so switching chips only refilters locally and needs no new
        // request; the search text is URI-encoded into q.
        ApiHelper.requestAsync(new ResponseCallback(id, 0, this), requireContext(), "GET",
                "agent/vehicles?status=ALL&q=" + Uri.encode(searchQuery), null);
    }

    public final void refreshDisplayedVehicles() {
        if (adapter == null || recyclerView == null) return;
        displayedVehicles.clear();
        for (Vehicle v : allVehicles) {
            // A null status counts as PENDING, and the case is ignored, so "approved" matches the
            // APPROVED chip.
            String s = v.status == null ? "PENDING" : v.status.toUpperCase(Locale.ROOT);
            if ("ALL".equals(statusFilter) || statusFilter.equals(s)) displayedVehicles.add(v);
        }
        adapter.notifyDataSetChanged();
        // For example, with listings loaded and the REJECTED filter matching none of them, this
        // shows "No rejected listings"; with nothing loaded at all it shows "No listings yet".
        if (displayedVehicles.isEmpty()) showState(allVehicles.isEmpty() ? "No listings yet" : "No " + statusFilter.toLowerCase(Locale.ROOT) + " listings", false);
        else { stateController.hide(); statePanel.setVisibility(View.GONE); recyclerView.setVisibility(View.VISIBLE); }
    }

    public final void showState(String text, boolean retry) {
        if (stateText == null) return;
        stateText.setText(text);
        statePanel.setVisibility(View.VISIBLE);
        // The skeleton animates only for texts beginning with "Loading"; every other message shows
        // plain text.
        if (text.startsWith("Loading")) stateController.show(); else stateController.hide();
        // The progress bar is always hidden here; the skeleton stands in as the loading indicator.
        progressBar.setVisibility(View.GONE);
        retryButton.setVisibility(retry ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    public static void showReasonDialog(AgentVehicleManagementFragment fragment, String title, ReasonCallback callback) {
        // Builds a multi-line, top-aligned input whose text the ActionCallback passes on to the
        // callback after "Continue".
        EditText input = new EditText(fragment.requireContext());
        input.setHint("Reason shown to vehicle owner");
        input.setMinLines(2);
        input.setGravity(Gravity.START | Gravity.TOP);
        BaseRequest.showInputDialog(fragment.requireContext(), title, "This reason will be shown to the vehicle owner.",
                R.drawable.bk_ic_pin, input, "Continue", new ActionCallback(input, 3, callback));
    }

    public static void updateVehicleStatus(AgentVehicleManagementFragment fragment, Vehicle vehicle, String status, String reason) {
        // Ignores a null vehicle and does nothing once the fragment is no longer active.
        if (vehicle == null || !fragment.isActive()) return;
        ApiHelper.requestAsync(new CallbackDispatcher(fragment, vehicle, status, reason),
                fragment.requireContext(), "PATCH", "agent/vehicles/" + vehicle.id + "/status",
                ApiHelper.jsonOf("status", status, "reason", reason));
    }
}
