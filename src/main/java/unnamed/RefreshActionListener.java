/*
 * One object acts as both the list screen's pull-to-refresh listener and its card-tap listener,
 * and both paths call into the activity.
 */
package unnamed;

import android.content.Intent;

import com.oops.wheelhub.ListedByVehiclesActivity;
import com.oops.wheelhub.VehicleDetailsActivity;

/** The listed-by screen's pull to refresh and card taps (open the vehicle's details). */
public final class RefreshActionListener implements OnRefreshListener, VehicleItemListener {
    public final ListedByVehiclesActivity activity;

    public RefreshActionListener(ListedByVehiclesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadVehicles();
    }

    @Override
    public void onVehicleClick(Vehicle vehicle) {
        // The vehicle is passed as the "vehicle" extra, which requires Vehicle to be Parcelable or
        // Serializable.
        activity.startActivity(new Intent(activity, VehicleDetailsActivity.class).putExtra("vehicle", vehicle));
    }
}
