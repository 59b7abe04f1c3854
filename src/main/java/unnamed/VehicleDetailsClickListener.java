/*
 * Handles the clicks on a vehicle details screen, picked by action: 0 closes the activity, 1 shows
 * the current photo full screen, 2 opens the vehicle's location in a maps app, and any other value
 * starts a booking. Each branch reads state kept on the VehicleDetailsActivity: the vehicle, the
 * photo list and index, the chosen dates, the night count and the booked ranges. The booking
 * branch first finds the signed-in user, refuses a booking of that user's own vehicle, then checks
 * the dates and any overlap before launching BookingActivity.
 */
package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.oops.wheelhub.BookingActivity;
import com.oops.wheelhub.VehicleDetailsActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public final class VehicleDetailsClickListener implements View.OnClickListener {

    /**
     * Selects the onClick branch, so one class can serve several buttons of the same activity.
     */
    public final int action;
    public final VehicleDetailsActivity activity;

    public VehicleDetailsClickListener(VehicleDetailsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.finish();
                return;
            case 1:
                ArrayList photoUrls = activity.photoUrls;
                // Falls back to vehicle.imageUrl when there is no photo list or photoIndex is past
                // its end.
                String photoUrl = (photoUrls == null || activity.photoIndex >= photoUrls.size()) ? (activity.vehicle == null ? null : activity.vehicle.imageUrl) : (String) activity.photoUrls.get(activity.photoIndex);
                // Shows nothing when there is no vehicle or the chosen URL is null or blank.
                if (activity.vehicle != null && photoUrl != null && !photoUrl.trim().isEmpty()) {
                    Dialog dialog = new Dialog(activity);
                    ImageView photoView = new ImageView(activity);
                    // Opaque black, matching the window background set below.
                    photoView.setBackgroundColor(Color.BLACK);
                    photoView.setContentDescription("Photo of " + activity.vehicle.name + ". Tap to close.");
                    VehicleImageLoader.load(photoView, photoUrl, VehicleAdapter.iconFor(activity.vehicle), null);
                    photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // Tapping the photo closes the dialog, which matches the content description
                    // set above.
                    photoView.setOnClickListener(new DismissClickListener(dialog, 4));
                    dialog.setContentView(photoView);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                    }
                    // The window is fetched again and sized only after show(), once the dialog is
                    // displayed.
                    dialog.show();
                    Window shownWindow = dialog.getWindow();
                    if (shownWindow != null) {
                        // MATCH_PARENT in both directions, so the photo dialog fills the screen.
                        shownWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    }
                }
                return;
            case 2:
                // This branch requires a non-null vehicle, since it reads its fields without a
                // check.
                String mapsUrl = activity.vehicle.locationUrl;
                // A stored link is opened directly only if MapsLinkParser.isMapsUrl accepts it. If
                // no app handles it, the empty catch falls through to the address search below,
                // with no message.
                if (mapsUrl != null && !mapsUrl.trim().isEmpty() && MapsLinkParser.isMapsUrl(mapsUrl)) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mapsUrl.trim())));
                        return;
                    } catch (ActivityNotFoundException e) {
                    }
                }
                String address = activity.vehicle.location;
                if (address != null && !address.trim().isEmpty()) {
                    // A geo:0,0?q= URI asks a maps app to search for the address text instead of a
                    // coordinate, and Uri.encode escapes it, so "12 Main St" becomes
                    // "12%20Main%20St".
                    Uri searchUri = Uri.parse("geo:0,0?q=" + Uri.encode(activity.vehicle.location.trim()));
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, searchUri));
                        return;
                    } catch (ActivityNotFoundException unused) {
                        // The error appears only when the address search itself finds no app to
                        // handle it.
                        ErrorMessages.showErrorMessage(activity, "No map app is available. Install or enable a maps app to open this location.");
                        return;
                    }
                } else {
                    // With neither a usable link nor an address, the click does nothing.
                    return;
                }
            default:
                String currentUserId = "";
                // The stored user_id comes first; the token is read only when user_id is missing
                // or blank.
                String userId = activity.getApplicationContext().getSharedPreferences("wheelhub_session", Context.MODE_PRIVATE).getString("user_id", "");
                if (userId != null && !userId.trim().isEmpty()) {
                    currentUserId = userId.trim();
                } else {
                    String token = activity.getApplicationContext().getSharedPreferences("wheelhub_session", Context.MODE_PRIVATE).getString("token", null);
                    if (token != null) {
                        try {
                            // The user id is read from the "sub" claim of the token payload
                            String[] parts = token.split("\\.");
                            // At least two dot-separated parts are needed to reach the payload,
                            // which is the second one; a token with no dot leaves the id empty.
                            if (parts.length >= 2) {
                                // The base64url form of a token payload. Any split, decode or JSON
                                // failure leaves the id empty.
                                currentUserId = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), StandardCharsets.UTF_8)).optString("sub", currentUserId);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
                Vehicle vehicle = activity.vehicle;
                // Without a vehicle the owner id is empty, so the own-vehicle check below cannot
                // match.
                String ownerId = vehicle != null ? vehicle.ownerId : "";
                // Both ids must be non-empty, and they are compared after trimming, so an unknown
                // user is never taken for the owner.
                if (ownerId != null && !ownerId.trim().isEmpty() && !currentUserId.isEmpty() && currentUserId.equals(ownerId.trim())) {
                    ErrorMessages.showErrorMessage(activity, "You can't book your own vehicle. Choose another vehicle to book.");
                    return;
                } else if (activity.startDate != null && activity.endDate != null && activity.nightCount > 0) {
                    // hasBookingConflict alone decides whether to refuse; the loop below only
                    // picks the wording of the message.
                    if (activity.hasBookingConflict()) {
                        StringBuilder sb = new StringBuilder("Those dates are unavailable due to another booking. Please choose available dates.");
                        Iterator it = activity.bookedRanges.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                BookedRange bookedRange = (BookedRange) it.next();
                                // An inclusive overlap test: the ranges overlap when the start is
                                // on or before the booked end and the end is on or after the
                                // booked start. For example, days 10–12 against a booking of 12–15
                                // overlap, since 10 ≤ 15 and 12 ≥ 12.
                                if (activity.startDate != null && activity.endDate != null && activity.startDate.compareTo(bookedRange.endDate) <= 0 && activity.endDate.compareTo(bookedRange.startDate) >= 0) {
                                    // The first overlapping range replaces the generic text and
                                    // ends the loop; if none overlaps, the generic sentence stays.
                                    sb.setLength(0);
                                    sb.append("This vehicle is booked from ");
                                    sb.append(VehicleDetailsActivity.formatDate(bookedRange.startDate));
                                    sb.append(" through ");
                                    sb.append(VehicleDetailsActivity.formatDate(bookedRange.endDate));
                                    sb.append(". Choose available dates.");
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        ErrorMessages.showErrorMessage(activity, sb.toString());
                        return;
                    }
                    Intent intent = new Intent(activity, BookingActivity.class);
                    intent.putExtra("vehicle", activity.vehicle);
                    intent.putExtra("startDate", activity.startDate);
                    intent.putExtra("endDate", activity.endDate);
                    intent.putExtra("numberOfDays", activity.nightCount);
                    // The total is nights times the daily price, so 3 nights at 40 per day gives
                    // 120.
                    intent.putExtra("totalPrice", activity.nightCount * activity.vehicle.pricePerDay);
                    activity.startActivity(intent);
                    return;
                } else {
                    ErrorMessages.showErrorMessage(activity, "Choose a valid start date and return date to continue.");
                    return;
                }
        }
    }
}
