/*
 * Maps each home list button to a fragment action: clearing filters, opening the profile tab, or
 * loading vehicles again.
 */
package unnamed;

import android.view.View;

import com.oops.wheelhub.MainActivity;
import com.oops.wheelhub.R;

/**
 * Home list buttons: 0 retries a failed load, 1 clears the search and the type filter, 2 reloads
 * an empty list and 3 (the avatar) opens the profile tab.
 */
public final class VehicleListClickListener implements View.OnClickListener {
    public final VehicleListFragment fragment;
    public final int action;

    public VehicleListClickListener(VehicleListFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Actions 0 and 2 and any unknown value share the default reload.
        switch (action) {
            case 1:
                // Both changes reach their listeners, which store them and filter again.
                fragment.searchInput.setText("");
                fragment.typeChips.check(R.id.chipTypeAll);
                return;
            case 3:
                ((MainActivity) fragment.requireActivity()).selectTab(R.id.nav_profile);
                return;
            default:
                fragment.loadVehicles();
        }
    }
}
