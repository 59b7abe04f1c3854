/*
 * Handles results for the vehicle form: mode 0 gets a list of picked photo URIs, and any other
 * mode gets a permission grant map. For photos it keeps at most three, deletes earlier temp files,
 * shows a padded placeholder preview, disables submit and starts a named thread running a
 * DeferredTask over a copy of the list. When fine location is granted, it disables the location
 * button and requests the current location, with the reply going to a RequestCallback. Otherwise a
 * snackbar suggests pasting a Maps link.
 */
package unnamed;

import android.Manifest;
import android.view.View;

import com.oops.wheelhub.AgentAddVehicleActivity;
import com.oops.wheelhub.R;

public final class VehicleFormResultHandler implements Listener {
    public final int mode;
    public final AgentAddVehicleActivity activity;

    public VehicleFormResultHandler(AgentAddVehicleActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        switch (mode) {
            case 0:
                java.util.List<android.net.Uri> uris = (java.util.List<android.net.Uri>) result;
                // A cancelled or empty pick returns early and leaves the current photos and temp
                // files untouched.
                if (uris == null || uris.isEmpty()) return;
                // For example, 5 URIs show the warning and keep the first 3, while exactly 3 show
                // nothing.
                if (uris.size() > 3) {
                    ErrorMessages.showErrorMessage(
                            activity, "You can add up to 3 vehicle photos. The first 3 will be used.");
                }
                java.util.ArrayList<android.net.Uri> picked = new java.util.ArrayList<>(
                        uris.subList(0, Math.min(3, uris.size())));
                // Temp files from an earlier pick are deleted before pendingPhotoUris is replaced.
                activity.deleteTempPhotoFiles();
                activity.pendingPhotoUris = new java.util.ArrayList<>(picked);
                activity.photoPreviewCard.setVisibility(android.view.View.VISIBLE);
                activity.photoPreview.setImageResource(R.drawable.ic_vehicle_car);
                // 52dp of padding around the placeholder icon
                int padding = Math.round(52.0F * activity.getResources().getDisplayMetrics().density);
                // At a density of 2.0 this gives 104 px on each side.
                activity.photoPreview.setPadding(padding, padding, padding, padding);
                activity.photoPreview.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
                activity.noPhotoText.setVisibility(android.view.View.VISIBLE);
                activity.coverChoicesLayout.setVisibility(android.view.View.GONE);
                activity.photoHintText.setText("Preparing " + activity.pendingPhotoUris.size() + " photo(s)…");
                // Submit is disabled here, and this handler does not enable it again.
                activity.submitButton.setEnabled(false);
                // The worker gets its own copy, so later changes to pendingPhotoUris do not alter
                // the list it processes.
                final java.util.ArrayList<android.net.Uri> snapshot =
                        new java.util.ArrayList<>(activity.pendingPhotoUris);
                new Thread(
                                new DeferredTask(activity, 1, snapshot),
                                "wheelhub-agent-photo-compress")
                        .start();
                break;
            default:
                java.util.Map<String, Boolean> grants = (java.util.Map<String, Boolean>) result;
                // Boolean.TRUE.equals treats a missing or null entry as denied.
                if (Boolean.TRUE.equals(grants.get(Manifest.permission.ACCESS_FINE_LOCATION))) {
                    View trigger = activity.findViewById(R.id.btnUseCurrentVehicleLocation);
                    // The same view is passed to the RequestCallback along with the activity and
                    // 3.
                    trigger.setEnabled(false);
                    SnackbarMessages.showMessage(
                            activity.findViewById(R.id.vehicleFormRoot),
                            "Getting the vehicle's current location…");
                    LocationFormatter.requestCurrentLocation(activity, new RequestCallback(activity, 3, trigger));
                } else {
                    SnackbarMessages.showMessage(
                            activity.findViewById(R.id.vehicleFormRoot),
                            "Location permission wasn't granted. You can paste a Maps link instead.",
                            false);
                }
                break;
        }
    }
}
