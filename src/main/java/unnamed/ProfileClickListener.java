/*
 * One listener class serves the form's buttons. The action code fixed when it is attached decides
 * which activity method runs.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.oops.wheelhub.ProfileEditActivity;
import com.oops.wheelhub.R;

/** Clicks of the profile form: 0 closes, 1 uses the current location, 2 saves. */
public final class ProfileClickListener implements View.OnClickListener {
    public final ProfileEditActivity activity;
    public final int action;

    public ProfileClickListener(ProfileEditActivity activity, int action) {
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
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // The button is disabled so repeated taps cannot start a second request.
                    // RequestCallback's error path enables it again.
                    view.setEnabled(false);
                    SnackbarMessages.showMessage(activity.findViewById(R.id.profileEditRoot), "Getting your current location…");
                    // Kind 2 is a location kind, so the result goes through
                    // RequestCallback.onLocation and its error path.
                    LocationFormatter.requestCurrentLocation(activity, new RequestCallback(activity, 2, view));
                } else {
                    // Without fine location, both fine and coarse are requested. This tap fetches
                    // no location; what happens next depends on the launcher's result handling.
                    activity.launcher.launch(new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
                }
                return;
            default:
                // Code 2, and any code other than 0 or 1, saves the form.
                activity.validateAndSave();
        }
    }
}
