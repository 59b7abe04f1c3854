package unnamed;

import android.view.View;

import com.oops.wheelhub.AgentAddVehicleActivity;
import com.oops.wheelhub.R;

/**
 * Handles results for the vehicle form. Mode 0 receives the picked photo URIs. Any other mode
 * receives a permission grant map.
 */
public final class VehicleFormResultHandler implements Listener {
    public final int mode;
    public final AgentAddVehicleActivity activity;

    public VehicleFormResultHandler(AgentAddVehicleActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        AgentAddVehicleActivity this_ = activity;
        switch (mode) {
            case 0:
                java.util.List<android.net.Uri> uris = (java.util.List<android.net.Uri>) result;
                int flags = AgentAddVehicleActivity.DEFAULT_FLAGS;
                // A cancelled or empty pick returns here, leaving the current photos and form
                // state untouched.
                if (uris == null || uris.isEmpty()) return;
                // More than three picks only shows a warning. The first three are still used.
                if (uris.size() > 3) {
                    ErrorMessages.showErrorMessage(
                            this_, "You can add up to 3 vehicle photos. The first 3 will be used.");
                }
                java.util.ArrayList<android.net.Uri> picked = new java.util.ArrayList<>(
                        uris.subList(0, Math.min(3, uris.size())));
                // Runs before pendingPhotoUris is replaced, while the previous selection is still
                // recorded.
                this_.deleteTempPhotoFiles();
                this_.pendingPhotoUris = new java.util.ArrayList<>(picked);
                this_.photoPreviewCard.setVisibility(android.view.View.VISIBLE);
                this_.photoPreview.setImageResource(R.drawable.ic_vehicle_car);
                // 52dp of padding around the placeholder icon
                int padding = Math.round(52.0F * this_.getResources().getDisplayMetrics().density);
                // At density 2.0 this gives 104 px on each side.
                this_.photoPreview.setPadding(padding, padding, padding, padding);
                this_.photoPreview.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
                this_.noPhotoText.setVisibility(android.view.View.VISIBLE);
                this_.coverChoicesLayout.setVisibility(android.view.View.GONE);
                this_.photoHintText.setText("Preparing " + this_.pendingPhotoUris.size() + " photo(s)…");
                // Submit stays disabled while the background thread prepares the photos.
                this_.submitButton.setEnabled(false);
                // The worker gets its own copy, so later reassignment of pendingPhotoUris does not
                // change the list it processes.
                final java.util.ArrayList<android.net.Uri> snapshot =
                        new java.util.ArrayList<>(this_.pendingPhotoUris);
                new Thread(
                                new DeferredTask(this_, 1, snapshot),
                                "wheelhub-agent-photo-compress")
                        .start();
                break;
            default:
                java.util.Map<String, Boolean> grants = (java.util.Map<String, Boolean>) result;
                int defaultFlags = AgentAddVehicleActivity.DEFAULT_FLAGS;
                // Only a fine-location grant counts. A missing key or a coarse-only grant falls to
                // the error branch.
                if (Boolean.TRUE.equals(grants.get("android.permission.ACCESS_FINE_LOCATION"))) {
                    View trigger = this_.findViewById(R.id.btnUseCurrentVehicleLocation);
                    // The button is disabled for the duration of the lookup and is handed to the
                    // callback holder.
                    trigger.setEnabled(false);
                    SnackbarMessages.showMessage(
                            this_.findViewById(R.id.vehicleFormRoot),
                            "Getting the vehicle's current location…");
                    LocationFormatter.requestCurrentLocation(this_, new ChoreographerHolder(this_, 3, trigger));
                } else {
                    SnackbarMessages.showMessage(
                            this_.findViewById(R.id.vehicleFormRoot),
                            "Location permission wasn't granted. You can paste a Maps link instead.",
                            false);
                }
                break;
        }
    }
}
