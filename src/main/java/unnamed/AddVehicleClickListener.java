/*
 * Routes clicks on the owner's vehicle form by the action code fixed at construction.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.oops.wheelhub.AddVehicleActivity;
import com.oops.wheelhub.R;

/** Clicks of the owner's vehicle form: 0 closes, 1 uses the current location, 2 picks photos, 3 submits. */
public final class AddVehicleClickListener implements View.OnClickListener {
    public final AddVehicleActivity activity;
    public final int action;

    public AddVehicleClickListener(AddVehicleActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                activity.finish();
                return;
            case 1:
                // Only the fine-location grant is checked; with coarse alone granted, the
                // permission request runs again.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    View button = activity.findViewById(R.id.btnUseCurrentVehicleLocation);
                    // Disabling the button first means repeat taps start no second lookup; the
                    // button is then handed to RequestCallback along with the activity.
                    button.setEnabled(false);
                    SnackbarMessages.showMessage(activity.findViewById(R.id.vehicleFormRoot), "Getting the vehicle's current location…");
                    LocationFormatter.requestCurrentLocation(activity, new RequestCallback(activity, 1, button));
                } else {
                    // Asks for fine and coarse location together through the activity's launcher;
                    // no lookup starts on this click.
                    activity.locationPermissionLauncher.launch(new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
                }
                return;
            case 2:
                activity.photoPickerLauncher.launch("image/*");
                return;
            // Code 3 and any code outside 0 to 2 submit the form.
            default:
                activity.submitVehicle();
        }
    }
}
