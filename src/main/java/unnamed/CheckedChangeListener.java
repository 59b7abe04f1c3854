/*
 * Reacts to the three booking summary switches by updating BookingActivity's add-on flags. It then
 * refreshes the labels, prices, quote and proceed button, in that order.
 */
package unnamed;

import android.widget.CompoundButton;

import com.oops.wheelhub.BookingActivity;
import com.oops.wheelhub.R;

/**
 * The booking summary's switches: 0 full tank, 1 delivery, 2 return collection. Each change asks
 * for a new quote. Delivery and collection need the location saved in the profile; without one the
 * switch goes back off and the renter is asked to add it.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final BookingActivity activity;
    public final int kind;

    public CheckedChangeListener(BookingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // The full-tank switch needs no location. It is handled before the location check and only
        // re-quotes with the new state.
        if (kind == 0) {
            activity.setCardHighlight(R.id.cardFuelAddon, checked);
            activity.requestQuote(checked);
            return;
        }
        // Only turning a switch on is blocked. Turning one off always goes through, even when
        // there is no location.
        if (checked && (activity.renterLatitude == null || activity.renterLongitude == null)) {
            BookingActivity.setCheckedSilently(button, this);
            // No dialog is shown while the profile is still loading.
            if (!activity.profileLoading) {
                BaseRequest.showConfirmDialog(activity, "Add your location", "Delivery and collection use your saved location.",
                        "Add where you want the vehicle brought to in your profile, then turn this on again.",
                        "Add location", "Not now", R.drawable.bk_ic_pin, activity::openProfileEdit);
            }
            return;
        }
        // The flag is stored first so that the clamp, labels and prices below read the new choice.
        if (kind == 1) activity.deliveryRequested = checked;
        else activity.collectionRequested = checked;
        // Delivery lengthens the pickup notice, so the pickup time may have to move.
        if (kind == 1 && checked) activity.clampPickupTime();
        activity.updateTimeLabels();
        activity.updateDeliveryPrices();
        // A distance that failed to load is asked for again; its reply re-quotes.
        if (checked && activity.distanceKm == null && !activity.profileLoading) activity.loadProfile();
        // Passes the current full-tank choice so that the new quote keeps it unchanged.
        activity.requestQuote(activity.currentFullTankSelected);
        activity.updateProceedButton();
    }
}
