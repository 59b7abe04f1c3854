package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.oops.wheelhub.AddVehicleActivity;
import com.oops.wheelhub.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handles photo-picker results (mode 0) and location-permission results (any other mode) for
 * AddVehicleActivity.
 */
public final class VehicleCallback implements Listener {

	public final int mode;
	public final AddVehicleActivity activity;

	public VehicleCallback(AddVehicleActivity addVehicleActivity, int mode) {
		this.mode = mode;
		this.activity = addVehicleActivity;
	}

	@Override
	public final void onResult(Object obj) {
		int mode = this.mode;
		AddVehicleActivity addVehicleActivity = this.activity;
		switch (mode) {
			case 0:
				List list = (List) obj;
				int i = AddVehicleActivity.DEFAULT_INDEX;
				// A null or empty pick leaves the current photos untouched.
				if (list != null && !list.isEmpty()) {
					if (list.size() > 3) {
						ErrorMessages.showErrorMessage(addVehicleActivity, "You can add up to 3 vehicle photos. The first 3 will be used.");
					}
					// Keeps at most the first 3, copied so later changes to the caller's list
					// don't reach them.
					ArrayList selected = new ArrayList(list.subList(0, Math.min(3, list.size())));
					addVehicleActivity.clearSelectedPhotos();
					addVehicleActivity.existingPhotos = new ArrayList(selected);
					addVehicleActivity.photoCard.setVisibility(0);
					addVehicleActivity.photoPreview.setImageResource(R.drawable.ic_vehicle_car);
					// 52 dp in pixels, e.g. 104 at density 2.0.
					int round = Math.round(addVehicleActivity.getResources().getDisplayMetrics().density * 52.0f);
					addVehicleActivity.photoPreview.setPadding(round, round, round, round);
					addVehicleActivity.photoPreview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					addVehicleActivity.noPhotoText.setVisibility(0);
					addVehicleActivity.coverChoices.setVisibility(8);
					addVehicleActivity.photoHintText.setText("Preparing " + addVehicleActivity.existingPhotos.size() + " photo(s)…");
					// Submission stays disabled while the photos are compressed on the background
					// thread.
					addVehicleActivity.submitButton.setEnabled(false);
					// The worker gets its own copy of the list.
					ArrayList toCompress = new ArrayList(addVehicleActivity.existingPhotos);
					new Thread(new DeferredTask(addVehicleActivity, 0, toCompress), "wheelhub-photo-compress").start();
					return;
				}
				return;
			default:
				Map map = (Map) obj;
				int i2 = AddVehicleActivity.DEFAULT_INDEX;
				// Only an explicit grant of fine location counts; a missing key or false takes the
				// fallback message.
				if (Boolean.TRUE.equals(map.get("android.permission.ACCESS_FINE_LOCATION"))) {
					View locationButton = addVehicleActivity.findViewById(R.id.btnUseCurrentVehicleLocation);
					locationButton.setEnabled(false);
					SnackbarMessages.showMessage(addVehicleActivity.findViewById(R.id.vehicleFormRoot), "Getting the vehicle's current location…");
					// Kind 1 routes the geocoded result back to this activity, which re-enables
					// the button.
					LocationFormatter.requestCurrentLocation(addVehicleActivity, new ChoreographerHolder(addVehicleActivity, 1, locationButton));
					return;
				}
				SnackbarMessages.showMessage(addVehicleActivity.findViewById(R.id.vehicleFormRoot), "Location permission wasn't granted. You can paste a Maps link instead.", false);
				return;
		}
	}
}
