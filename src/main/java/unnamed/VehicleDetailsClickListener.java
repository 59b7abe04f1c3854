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
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * One listener serves several buttons, chosen by action: 0 closes the screen, 1 shows the photo
 * full screen, 2 opens a map, and any other value starts booking.
 */
public final class VehicleDetailsClickListener implements View.OnClickListener {

    public final int action;
    public final VehicleDetailsActivity activity;

    public VehicleDetailsClickListener(VehicleDetailsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        VehicleDetailsActivity activity = this.activity;
        switch (action) {
            case 0:
                int loadingRetryCount = VehicleDetailsActivity.defaultCode;
                activity.finish();
                return;
            case 1:
                ArrayList photoUrls = activity.photoUrls;
                // Falls back to vehicle.photoUrl when there is no photo list or photoIndex is past
                // its end.
                String str = (photoUrls == null || activity.photoIndex >= photoUrls.size()) ? (activity.vehicle == null ? null : activity.vehicle.imageUrl) : (String) activity.photoUrls.get(activity.photoIndex);
                if (activity.vehicle != null && str != null && !str.trim().isEmpty()) {
                    Dialog dialog = new Dialog(activity);
                    ImageView view2 = new ImageView(activity);
                    // Opaque black, matching the window background set below.
                    view2.setBackgroundColor(Color.BLACK);
                    view2.setContentDescription("Photo of " + activity.vehicle.name + ". Tap to close.");
                    VehicleImageLoader.load(view2, str, VehicleAdapter.iconFor(activity.vehicle), null);
                    view2.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    view2.setOnClickListener(new DismissClickListener(dialog, 4));
                    dialog.setContentView(view2);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                    }
                    dialog.show();
                    Window window2 = dialog.getWindow();
                    if (window2 != null) {
                        // MATCH_PARENT in both directions, so the photo dialog fills the screen.
                        window2.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    }
                }
                return;
            case 2:
                String str4 = activity.vehicle.locationUrl;
                // Only links that MapsLinkParser accepts are opened directly. If there is no such
                // link, or no app handles it, this falls through to an address search.
                if (str4 != null && !str4.trim().isEmpty() && MapsLinkParser.isMapsUrl(str4)) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str4.trim())));
                        return;
                    } catch (ActivityNotFoundException e) {
                    }
                }
                String str5 = activity.vehicle.location;
                if (str5 != null && !str5.trim().isEmpty()) {
                    // Asks any map app to search for the address text. For example, "1 Main St"
                    // becomes geo:0,0?q=1%20Main%20St.
                    Uri parse = Uri.parse("geo:0,0?q=" + Uri.encode(activity.vehicle.location.trim()));
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, parse));
                        return;
                    } catch (ActivityNotFoundException unused) {
                        ErrorMessages.showErrorMessage(activity, "No map app is available. Install or enable a maps app to open this location.");
                        return;
                    }
                } else {
                    // With neither a usable link nor an address, the tap does nothing.
                    return;
                }
            default:
                int loadingRetryCount2 = VehicleDetailsActivity.defaultCode;
                ExecutorService executorService = ApiHelper.executor;
                String str2 = "";
                // The stored user_id takes priority. The token is read only when user_id is
                // missing or blank.
                String userId = activity.getApplicationContext().getSharedPreferences("wheelhub_session", Context.MODE_PRIVATE).getString("user_id", "");
                if (userId != null && !userId.trim().isEmpty()) {
                    str2 = userId.trim();
                } else {
                    String token = activity.getApplicationContext().getSharedPreferences("wheelhub_session", Context.MODE_PRIVATE).getString("token", null);
                    if (token != null) {
                        try {
                            // The user id is read from the "sub" claim of the token payload
                            String[] split = token.split("\\.");
                            if (split.length >= 2) {
                                // The base64url form of a token payload. Any split, decode or JSON
                                // failure leaves the id empty.
                                str2 = new JSONObject(new String(Base64.decode(split[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), StandardCharsets.UTF_8)).optString("sub", str2);
                            }
                        } catch (Exception e4) {
                        }
                    }
                }
                Vehicle vehicle = activity.vehicle;
                String str6 = vehicle != null ? vehicle.ownerId : "";
                // Blocks only when both ids are non-empty and equal. An unknown user id never
                // blocks booking.
                if (str6 != null && !str6.trim().isEmpty() && !str2.isEmpty() && str2.equals(str6.trim())) {
                    ErrorMessages.showErrorMessage(activity, "You can't book your own vehicle. Choose another vehicle to book.");
                    return;
                } else if (activity.startDate != null && activity.endDate != null && activity.nightCount > 0) {
                    if (activity.hasBookingConflict()) {
                        StringBuilder sb = new StringBuilder("Those dates are unavailable due to another booking. Please choose available dates.");
                        Iterator it = activity.bookedRanges.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                BookedRange bookedRange = (BookedRange) it.next();
                                // Overlap is inclusive at both ends. A request ending on the day a
                                // booking starts counts as a clash.
                                if (activity.startDate != null && activity.endDate != null && activity.startDate.compareTo(bookedRange.endDate) <= 0 && activity.endDate.compareTo(bookedRange.startDate) >= 0) {
                                    // The first overlapping range replaces the generic text. If
                                    // none matches here, the generic message is kept.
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
                    // Total is nights times the daily price. For example, 3 nights at 40 gives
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
