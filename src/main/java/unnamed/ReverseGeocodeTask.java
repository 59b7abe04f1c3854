/*
 * Runnable with two modes that turns a coordinate into a place label and fills a location form.
 * Mode 0 reverse-geocodes the latitude and longitude, joins the address parts into a label, and
 * posts a mode-1 task with that label to the activity's UI thread. Mode 1 re-enables the view held
 * by the callback and stores the coordinates and a maps URL on the activity chosen by the
 * callback's kind. It then fills that activity's location fields and shows a confirmation
 * snackbar.
 */
package unnamed;

import android.location.Address;
import android.location.Geocoder;
import android.view.View;

import com.oops.wheelhub.AddVehicleActivity;
import com.oops.wheelhub.AgentAddVehicleActivity;
import com.oops.wheelhub.ProfileEditActivity;
import com.oops.wheelhub.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class ReverseGeocodeTask implements Runnable {
	public final int mode;
	public final Object payload;
	public final RequestCallback callback;
	public final double latitude;
	public final double longitude;

	@Override // java.lang.Runnable
	public final void run() {
		switch (mode) {
			case 0:
				BaseActivity activity = (BaseActivity) payload;
				String locality = "";
				// Without a Geocoder backend the label stays empty, but the form still receives
				// the coordinates and URL.
				if (Geocoder.isPresent()) {
					try {
						// Asks for at most one result. This lookup can block on network I/O.
						List<Address> addresses = new Geocoder(activity, Locale.getDefault()).getFromLocation(this.latitude, this.longitude, 1);
						if (addresses != null && !addresses.isEmpty()) {
							Address address = addresses.get(0);
							// Parts run from most to least specific, and any of them may be null.
							String[] parts = {address.getSubLocality(), address.getLocality(), address.getSubAdminArea()};
							StringBuilder sb = new StringBuilder();
							// Joins the distinct, non-blank address parts
							int partIndex = 0;
							while (partIndex < 3) {
								String part = parts[partIndex];
								// Null parts are skipped. The inner loop steps past leading
								// whitespace, and a part made only of whitespace ends that loop
								// without being appended.
								if (part != null) {
									int length = part.length();
									int offset = 0;
									while (offset < length) {
										int codePoint = part.codePointAt(offset);
										if (Character.isWhitespace(codePoint)) {
											offset += Character.charCount(codePoint);
										} else {
											// Drops a part that already appears in the label, so
											// sublocality "Foo" and locality "Foo" give just
											// "Foo". This is a substring test, so "Foo" is also
											// dropped after "Foo Bar".
											if (!sb.toString().contains(part)) {
												if (sb.length() > 0) {
													sb.append(", ");
												}
												sb.append(part);
											}
											// Only the first non-blank character is checked; the
											// part is then appended whole, including any leading
											// spaces.
											break;
										}
									}
								}
								partIndex++;
							}
							// Assigned only after every part is processed, so an exception thrown
							// earlier leaves locality empty.
							locality = sb.toString();
						}
					} catch (IOException | RuntimeException ignored) {
					}
				}
				// Passes the label back through the second constructor with the same callback and
				// coordinates, so mode 1 runs on the UI thread.
				activity.runOnUiThread(new ReverseGeocodeTask(this.callback, this.latitude, this.longitude, locality));
				return;
			default:
				String addressText = (String) payload;
				RequestCallback holder = this.callback;
				// kind selects the screen: 1 is AddVehicleActivity, 3 is AgentAddVehicleActivity,
				// and 2 or any other value is ProfileEditActivity. Each branch first re-enables
				// the callback's view.
				switch (holder.kind) {
					case 1:
						((View) holder.view).setEnabled(true);
						AddVehicleActivity addActivity = (AddVehicleActivity) holder.owner;
						addActivity.latitude = latitude;
						addActivity.longitude = longitude;
						addActivity.lastLocationUrl = LocationFormatter.formatMapsUrl(latitude, longitude);
						// The label replaces the location text only if it has a non-whitespace
						// character, so an empty or blank result leaves the existing text alone.
						int addLength = addressText.length();
						int addOffset = 0;
						while (true) {
							if (addOffset >= addLength) {
								break;
							}
							int codePoint = addressText.codePointAt(addOffset);
							if (!Character.isWhitespace(codePoint)) {
								addActivity.locationInput.setText(addressText);
								break;
							}
							addOffset += Character.charCount(codePoint);
						}
						// The URL field is set and its error cleared even when no label was found.
						addActivity.locationUrlInput.setText(LocationFormatter.formatMapsUrl(latitude, longitude));
						addActivity.locationUrlLayout.setError(null);
						SnackbarMessages.showMessage(addActivity.findViewById(R.id.vehicleFormRoot), "Location captured. Submit the listing to save it.", true);
						return;
					case 2:
					default:
						((View) holder.view).setEnabled(true);
						ProfileEditActivity profileActivity = (ProfileEditActivity) holder.owner;
						profileActivity.latitude = latitude;
						profileActivity.longitude = longitude;
						profileActivity.lastResolvedLink = LocationFormatter.formatMapsUrl(latitude, longitude);
						// Same blank check as the vehicle branch, applied to the profile's
						// location field.
						int profileLength = addressText.length();
						int profileOffset = 0;
						while (true) {
							if (profileOffset >= profileLength) {
								break;
							}
							int codePoint = addressText.codePointAt(profileOffset);
							if (!Character.isWhitespace(codePoint)) {
								profileActivity.locationInput.setText(addressText);
								break;
							}
							profileOffset += Character.charCount(codePoint);
						}
						profileActivity.mapLinkInput.setText(LocationFormatter.formatMapsUrl(latitude, longitude));
						profileActivity.mapLinkLayout.setError(null);
						SnackbarMessages.showMessage(profileActivity.findViewById(R.id.profileEditRoot), "Location captured. Tap Save changes to update your profile.", true);
						return;
					// Repeats the vehicle branch but stores the URL in lastResolvedMapsUrl.
					case 3:
						((View) holder.view).setEnabled(true);
						AgentAddVehicleActivity agentActivity = (AgentAddVehicleActivity) holder.owner;
						agentActivity.latitude = latitude;
						agentActivity.longitude = longitude;
						agentActivity.lastResolvedMapsUrl = LocationFormatter.formatMapsUrl(latitude, longitude);
						int agentLength = addressText.length();
						int agentOffset = 0;
						while (true) {
							if (agentOffset >= agentLength) {
								break;
							}
							int codePoint = addressText.codePointAt(agentOffset);
							if (!Character.isWhitespace(codePoint)) {
								agentActivity.locationInput.setText(addressText);
								break;
							}
							agentOffset += Character.charCount(codePoint);
						}
						agentActivity.locationUrlInput.setText(LocationFormatter.formatMapsUrl(latitude, longitude));
						agentActivity.locationUrlLayout.setError(null);
						SnackbarMessages.showMessage(agentActivity.findViewById(R.id.vehicleFormRoot), "Location captured. Submit the listing to save it.", true);
						return;
				}
		}
	}

	/**
	 * Mode 0: payload is the activity used both to build the Geocoder and to post the result back.
	 */
	public ReverseGeocodeTask(BaseActivity activity, double latitude, double longitude, RequestCallback callback) {
		this.mode = 0;
		this.payload = activity;
		this.latitude = latitude;
		this.longitude = longitude;
		this.callback = callback;
	}

	/**
	 * Mode 1: payload is the joined address label, which may be empty.
	 */
	public ReverseGeocodeTask(RequestCallback callback, double latitude, double longitude, String address) {
		this.mode = 1;
		this.callback = callback;
		this.latitude = latitude;
		this.longitude = longitude;
		this.payload = address;
	}
}
