/*
 * One object serves three list callbacks for the home fragment: refresh and chips change fragment
 * state and reload or refilter, while taps start the details screen.
 */
package unnamed;

import android.content.Intent;

import com.google.android.material.chip.ChipGroup;
import com.oops.wheelhub.R;
import com.oops.wheelhub.VehicleDetailsActivity;

import java.util.List;

/**
 * The home list's pull to refresh, card taps (open the vehicle's details) and type chips.
 */
public final class VehicleListListener
        implements OnRefreshListener, VehicleItemListener, ChipGroup.OnCheckedStateChangeListener {
    public final VehicleListFragment fragment;

    public VehicleListListener(VehicleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadVehicles();
    }

    @Override
    public void onVehicleClick(Vehicle vehicle) {
        // The Vehicle travels as a Serializable extra under the key vehicle.
        fragment.startActivity(new Intent(fragment.requireContext(), VehicleDetailsActivity.class)
                .putExtra("vehicle", vehicle));
    }

    /** With no chip checked every type shows, as with "All". */
    @Override
    public void onCheckedChanged(ChipGroup group, List<Integer> checkedIds) {
        // Only the first checked id is used; any chip id not matched below maps to all.
        int id = checkedIds.isEmpty() ? R.id.chipTypeAll : checkedIds.get(0);
        fragment.selectedType = id == R.id.chipTypeCar ? "car"
                : id == R.id.chipTypeBike ? "bike"
                : id == R.id.chipTypeScooter ? "scooter"
                : "all";
        // The type is stored before applyFilters runs, so the filter sees it.
        fragment.applyFilters();
    }
}
