/*
 * Screen that lists vehicles from the API, with a text search and type chips on top. onCreateView
 * wires up the views and listeners, and onResume fetches the list. applyFilters copies the
 * matching entries from allVehicles into filteredVehicles, which is the list the adapter shows.
 * showState replaces the list with a message panel and chooses at most one follow-up button based
 * on the message text. onDestroyView clears all view references, and applyFilters returns early
 * once the adapter is gone.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.oops.wheelhub.PullToRefreshLayout;
import com.oops.wheelhub.R;

import java.util.ArrayList;
import java.util.Locale;

public class VehicleListFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public TextView stateText;
    public View statePanel;
    public MaterialButton actionButton;
    public ProgressBar loadingIndicator;
    public SkeletonLoaderView loader;
    public TextView greetingText;
    public TextInputEditText searchInput;
    public ChipGroup typeChips;
    public VehicleAdapter adapter;
    public ArrayList<Vehicle> allVehicles;
    /**
     * filteredVehicles is the same list object that is handed to the adapter, so it is cleared and
     * refilled in place, never replaced, while the view exists.
     */
    public ArrayList<Vehicle> filteredVehicles;

    // Filter state
    public String searchQuery = "";
    /**
     * Only "all", "car", "bike" and "scooter" are recognized by applyFilters. Any other value
     * matches no vehicle.
     */
    public String selectedType = "all";

    public PullToRefreshLayout refreshLayout;

    public VehicleListFragment() {}

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ScreenHelpers.applyInsets(view);
        recyclerView = view.findViewById(R.id.recyclerViewVehicles);
        refreshLayout = view.findViewById(R.id.refreshVehicles);
        refreshLayout.setOnRefreshListener(new VehicleListListener(this));
        stateText = view.findViewById(R.id.txtVehicleListState);
        statePanel = view.findViewById(R.id.vehicleListStatePanel);
        actionButton = view.findViewById(R.id.btnVehicleListStateAction);
        loadingIndicator = view.findViewById(R.id.vehicleLoadingIndicator);
        // The state panel is cast to LinearLayout, so the layout must declare it as one or a
        // ClassCastException follows.
        loader = new SkeletonLoaderView(statePanel.getContext(), (LinearLayout) statePanel, 3);
        greetingText = view.findViewById(R.id.txtGreeting);
        view.findViewById(R.id.homeAccountAvatar).setOnClickListener(new VehicleListClickListener(this, 3));
        searchInput = view.findViewById(R.id.edtVehicleSearch);
        typeChips = view.findViewById(R.id.chipVehicleTypes);

        // Show "Hi, {firstName} 👋"
        String fullName = ApiHelper.getSessionName(requireContext()).trim();
        // A blank or whitespace-only session name leaves the greeting as the layout defines it.
        if (!fullName.isEmpty()) {
            // The name is trimmed first and then split on runs of whitespace, so "  first   last "
            // gives "first".
            String firstName = fullName.split("\\s+")[0];
            greetingText.setText("Hi, " + firstName + " 👋");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        
        // Both lists start empty here. The first fetch comes from onResume, not from this method.
        allVehicles = new ArrayList<>();
        filteredVehicles = new ArrayList<>();
        
        adapter = new VehicleAdapter(filteredVehicles, new VehicleListListener(this));
        recyclerView.setAdapter(adapter);

        // Search
        searchInput.addTextChangedListener(new SearchTextWatcher(7, this));

        // Type chips
        typeChips.setOnCheckedStateChangeListener(new VehicleListListener(this));

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads on every resume, not only the first one, so coming back to the screen refreshes
        // the list.
        loadVehicles();
    }

    public final void applyFilters() {
        // Returns early after onDestroyView has cleared the adapter, or before onCreateView has
        // created the lists.
        if (filteredVehicles == null || adapter == null) return;
        filteredVehicles.clear();
        for (Vehicle v : allVehicles) {
            // Fields are lowercased with Locale.ROOT so that matching does not change with the
            // device locale. Null fields become empty strings.
            String type = v.type == null ? "" : v.type.toLowerCase(Locale.ROOT);
            String title = v.name == null ? "" : v.name.toLowerCase(Locale.ROOT);
            String location = v.location == null ? "" : v.location.toLowerCase(Locale.ROOT);

            // Categories match by substring: "car" also accepts types containing "suv", and "bike"
            // accepts "motorcycle". Example: type "Electric SUV" becomes "electric suv" and
            // matches the car chip.
            boolean typeMatch = selectedType.equals("all")
                || (selectedType.equals("car") && (type.contains("car") || type.contains("suv")))
                || (selectedType.equals("bike") && (type.contains("bike") || type.contains("motorcycle")))
                || (selectedType.equals("scooter") && type.contains("scooter"));

            // searchQuery is compared as it is against the lowercased fields, so a query
            // containing capital letters finds nothing. An empty query matches every vehicle.
            boolean searchMatch = searchQuery.isEmpty()
                || title.contains(searchQuery)
                || type.contains(searchQuery)
                || location.contains(searchQuery);

            if (typeMatch && searchMatch) {
                filteredVehicles.add(v);
            }
        }
        adapter.notifyDataSetChanged();
        if (filteredVehicles.isEmpty()) {
            // An empty result is split into two cases: nothing loaded at all, or vehicles that the
            // filters exclude. The "No matches" prefix later makes showState offer the clear
            // button.
            showState(allVehicles.isEmpty()
                ? "No rides are listed yet. Check back soon."
                : "No matches. Try another search or category.", false);
        } else {
            loader.hide();
            statePanel.setVisibility(View.GONE);
            stateText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public final void loadVehicles() {
        // The loading message appears only when no vehicles are held yet, so a refresh keeps the
        // current list visible while the request runs.
        if (allVehicles.isEmpty()) showState("Loading vehicles…", false);
        // The result arrives later through the CallbackDispatcher, after this method has returned.
        ApiHelper.requestAsync(new CallbackDispatcher(15, this), requireContext(), "GET", "vehicles", null);
    }

    /**
     * The follow-up button comes from the first case that applies. If retry is true, it shows "Try
     * again". Otherwise a message starting with "No matches" gives the clear button. Otherwise, if
     * the message is not a loading one and no vehicles are held, it shows "Refresh listings".
     */
    public final void showState(String message, boolean retry) {
        stateText.setText(message);
        statePanel.setVisibility(View.VISIBLE);
        stateText.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        // Messages starting with "Loading" show the skeleton loader and all others hide it, so the
        // loader depends on this exact wording.
        if (message.startsWith("Loading")) loader.show(); else loader.hide();
        loadingIndicator.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        // The button is reset to hidden with no listener first, so a handler from an earlier state
        // cannot stay attached.
        actionButton.setOnClickListener(null);
        if (retry) {
            actionButton.setText("Try again");
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(new VehicleListClickListener(this, 0));
        } else if (message.startsWith("No matches")) {
            actionButton.setText("Clear search and filters");
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(new VehicleListClickListener(this, 1));
        } else if (!message.startsWith("Loading") && allVehicles != null && allVehicles.isEmpty()) {
            actionButton.setText("Refresh listings");
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(new VehicleListClickListener(this, 2));
        }
    }

    @Override
    public final void onDestroyView() {
        // Views are set to null so the fragment keeps no references to the destroyed view
        // hierarchy. The data lists are not cleared here.
        recyclerView = null; stateText = null; statePanel = null; actionButton = null;
        loadingIndicator = null; loader = null; refreshLayout = null; greetingText = null; searchInput = null;
        typeChips = null;
        adapter = null;
        super.onDestroyView();
    }
}
