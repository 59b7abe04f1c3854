/*
 * Routes each My listings click by its action code. Codes 2, 3 and 4 call the activity directly,
 * and every other code sets statusFilter and reapplies the filters.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.oops.wheelhub.AddVehicleActivity;
import com.oops.wheelhub.MyListingsActivity;

/**
 * Clicks of My listings: chips 5 all, 6 active, 0 under review, 1 inactive; 2 retries, 3 closes,
 * 4 adds a vehicle.
 */
public final class ClickAction implements View.OnClickListener {
    public final MyListingsActivity activity;
    public final int action;

    public ClickAction(MyListingsActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 2:
                activity.loadVehicles();
                return;
            case 3:
                activity.finish();
                return;
            case 4:
                // The add-vehicle screen is started through detailLauncher, so its result comes
                // back to that launcher.
                activity.detailLauncher.launch(new Intent(activity, AddVehicleActivity.class));
                return;
            default:
                // Any code other than 5, 6 or 0, such as 1, gives INACTIVE.
                activity.statusFilter = action == 5 ? "ALL" : action == 6 ? "ACTIVE" : action == 0 ? "REVIEW" : "INACTIVE";
                // The filter is set first because applyFilters runs after it with the new value.
                activity.applyFilters();
        }
    }
}
