/*
 * Result listener for AddVehicleActivity with two modes. Mode 0 takes a list of picked photos and
 * keeps at most the first three. It resets the preview to a placeholder, disables submit and
 * starts a background thread to compress the photos. Any other mode reads a permission-grant map.
 * If fine location was granted, it disables the location button and requests the current location;
 * otherwise it suggests pasting a Maps link.
 */
package unnamed;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;

import com.oops.wheelhub.AddVehicleActivity;
import com.oops.wheelhub.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class VehicleCallback implements Listener {

	public final int mode;
	public final AddVehicleActivity activity;

	public VehicleCallback(AddVehicleActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void onResult(Object result) {
		switch (mode) {
			case 0:
				List picked = (List) result;
				// A null or empty pick changes nothing.
				if (picked != null && !picked.isEmpty()) {
					// More than three picks only shows a notice; the excess photos are then
					// dropped below.
					if (picked.size() > 3) {
						ErrorMessages.showErrorMessage(activity, "You can add up to 3 vehicle photos. The first 3 will be used.");
					}
					// Copies the capped sublist so it no longer depends on picked; five picks keep
					// indices 0 to 2.
					ArrayList selected = new ArrayList(picked.subList(0, Math.min(3, picked.size())));
					activity.clearSelectedPhotos();
					activity.existingPhotos = new ArrayList(selected);
					activity.photoCard.setVisibility(View.VISIBLE);
					activity.photoPreview.setImageResource(R.drawable.ic_vehicle_car);
					// Converts 52 dp to pixels; at density 2.0 this gives 104 px on every side.
					int padding = Math.round(activity.getResources().getDisplayMetrics().density * 52.0f);
					activity.photoPreview.setPadding(padding, padding, padding, padding);
					activity.photoPreview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					activity.noPhotoText.setVisibility(View.VISIBLE);
					activity.coverChoices.setVisibility(View.GONE);
					activity.photoHintText.setText("Preparing " + activity.existingPhotos.size() + " photo(s)…");
					activity.submitButton.setEnabled(false);
					// The thread gets its own copy of existingPhotos, so it works on a fixed list
					// even if the field is replaced later.
					ArrayList toCompress = new ArrayList(activity.existingPhotos);
					new Thread(new DeferredTask(activity, 0, toCompress), "wheelhub-photo-compress").start();
					return;
				}
				return;
			default:
				Map grants = (Map) result;
				// Boolean.TRUE.equals treats a missing or null entry as not granted.
				if (Boolean.TRUE.equals(grants.get(Manifest.permission.ACCESS_FINE_LOCATION))) {
					View locationButton = activity.findViewById(R.id.btnUseCurrentVehicleLocation);
					locationButton.setEnabled(false);
					SnackbarMessages.showMessage(activity.findViewById(R.id.vehicleFormRoot), "Getting the vehicle's current location…");
					// The button is disabled before the request, and the callback carries the
					// activity, 1 and that button.
					LocationFormatter.requestCurrentLocation(activity, new RequestCallback(activity, 1, locationButton));
					return;
				}
				// On denial the button is left enabled, and the user is pointed to pasting a Maps
				// link.
				SnackbarMessages.showMessage(activity.findViewById(R.id.vehicleFormRoot), "Location permission wasn't granted. You can paste a Maps link instead.", false);
				return;
		}
	}
}
