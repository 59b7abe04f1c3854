/*
 * Click listener whose action code picks the vehicle form operation: 0 closes the activity, 1
 * fetches the current location, 2 opens the image picker, and any other value submits the form.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import com.oops.wheelhub.AgentAddVehicleActivity;
import com.oops.wheelhub.R;

/**
 * Close, current location, photo picker, and submit button clicks for the vehicle form.
 */
public final class VehicleFormClickListener implements View.OnClickListener {
    public final int action;
    public final AgentAddVehicleActivity activity;

    public VehicleFormClickListener(AgentAddVehicleActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.finish();
                break;
            case 1:
                // With fine location granted the fetch starts at once. Otherwise both fine and
                // coarse permissions are requested through the activity's launcher, and this tap
                // starts no fetch.
                if (ContextCompat.checkSelfPermission(
                        activity, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    View fetchLocationBtn = activity.findViewById(R.id.btnUseCurrentVehicleLocation);
                    // Disabled so repeated taps cannot start overlapping fetches; the button is
                    // handed to RequestCallback.
                    fetchLocationBtn.setEnabled(false);
                    SnackbarMessages.showMessage(
                            activity.findViewById(R.id.vehicleFormRoot), "Getting the vehicle's current location…");
                    LocationFormatter.requestCurrentLocation(
                            activity, new RequestCallback(activity, 3, fetchLocationBtn));
                } else {
                    activity.locationPermissionLauncher.launch(
                            new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            });
                }
                break;
            case 2:
                activity.pickPhotosLauncher.launch("image/*");
                break;
            // Any unmatched action code submits the form, not just 3.
            default:
                activity.submitVehicle();
                break;
        }
    }
}
