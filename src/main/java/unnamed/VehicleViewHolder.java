/*
 * Binds one card's views and runs its photo slideshow on the item view's message queue:
 * startPhotoRotation precaches, scheduleNextPhoto posts rotationTick after an interval, and
 * showNextPhoto fades and advances. stopPhotoRotation pauses it, and callbacks carry the bindToken
 * of their bind so that work from an earlier bind can be told apart through isBoundTo.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oops.wheelhub.R;

import java.util.ArrayList;

/**
 * One vehicle card of VehicleAdapter. With two or more photos the card caches them all and then
 * shows them in turn; bindToken ties each step to the bind that started it.
 */
public final class VehicleViewHolder extends BaseViewHolder {
    public static final long PHOTO_INTERVAL_MS = 3500L;

    public final ImageView image;
    public final ImageView placeholderIcon;
    public final View typeContainer;
    public final ImageView categoryIcon;
    public final TextView typeText;
    public final TextView titleText;
    public final View infoRow;
    public final TextView subtitleText;
    public final View separator;
    public final View locationRow;
    public final TextView locationText;
    public final View specsRow;
    public final View seatsContainer;
    public final TextView seatsText;
    public final View seatsFuelDivider;
    public final View fuelContainer;
    public final ImageView fuelIcon;
    public final TextView fuelText;
    public final View fuelEfficiencyDivider;
    public final View efficiencyContainer;
    public final TextView efficiencyText;
    public final TextView bookedText;
    public final TextView priceText;
    public final View detailsButton;
    /**
     * One reusable tick, so removeCallbacks can always find and cancel the pending post.
     */
    public final UiTask rotationTick = new UiTask(2, this);

    /**
     * Identifies the current bind; a callback holding an older value is stale.
     */
    public int bindToken;
    public String imageUrl;
    public int fallbackRes;
    public ArrayList photoUrls = new ArrayList();
    /**
     * Index into photoUrls of the photo on screen.
     */
    public int photoIndex;
    /**
     * Set by stopPhotoRotation; while it is true, scheduleNextPhoto posts nothing.
     */
    public boolean isPaused;
    public boolean isAnimating;

    public VehicleViewHolder(View view) {
        super(view);
        image = view.findViewById(R.id.imgVehicle);
        placeholderIcon = view.findViewById(R.id.imgVehiclePlaceholder);
        typeContainer = view.findViewById(R.id.vehicleTypeContainer);
        categoryIcon = view.findViewById(R.id.imgVehicleCategory);
        typeText = view.findViewById(R.id.txtVehicleType);
        titleText = view.findViewById(R.id.txtVehicleName);
        infoRow = view.findViewById(R.id.vehicleInfoRow);
        subtitleText = view.findViewById(R.id.txtVehicleSubtitle);
        separator = view.findViewById(R.id.vehicleInfoSeparator);
        locationRow = view.findViewById(R.id.vehicleLocationRow);
        locationText = view.findViewById(R.id.txtVehicleLocation);
        specsRow = view.findViewById(R.id.vehicleSpecsRow);
        seatsContainer = view.findViewById(R.id.vehicleSeatsContainer);
        seatsText = view.findViewById(R.id.txtVehicleSeats);
        seatsFuelDivider = view.findViewById(R.id.vehicleSeatsFuelDivider);
        fuelContainer = view.findViewById(R.id.vehicleFuelContainer);
        fuelIcon = view.findViewById(R.id.imgVehicleFuel);
        fuelText = view.findViewById(R.id.txtVehicleFuel);
        fuelEfficiencyDivider = view.findViewById(R.id.vehicleFuelEfficiencyDivider);
        efficiencyContainer = view.findViewById(R.id.vehicleEfficiencyContainer);
        efficiencyText = view.findViewById(R.id.txtVehicleEfficiency);
        bookedText = view.findViewById(R.id.txtVehicleBooked);
        priceText = view.findViewById(R.id.txtVehiclePrice);
        detailsButton = view.findViewById(R.id.btnVehicleDetails);
    }

    public boolean isBoundTo(int token) {
        return token == bindToken;
    }

    /** Caches every photo of the card in the background; the turns begin once that is done. */
    public void startPhotoRotation() {
        if (photoUrls.size() < 2) return;
        // A copy of the URLs goes to the background task so later edits to photoUrls don't change
        // what it caches; the callback gets the token of this bind.
        VehicleImageLoader.executor.execute(new BackgroundTask(new ArrayList(photoUrls),
                itemView.getContext().getApplicationContext(), new ImageLoadCallback(this, bindToken, 1), 6));
    }

    public void stopPhotoRotation() {
        isPaused = true;
        itemView.removeCallbacks(rotationTick);
        // Cancelling the fade keeps its end action from running, and alpha goes back to 1 so the
        // card isn't left dimmed.
        image.animate().cancel();
        image.setAlpha(1f);
    }

    public void scheduleNextPhoto() {
        // Removing first keeps at most one tick pending, even when this is called twice.
        itemView.removeCallbacks(rotationTick);
        if (!isPaused && photoUrls.size() > 1) itemView.postDelayed(rotationTick, PHOTO_INTERVAL_MS);
    }

    /** Moves step photos on: the shown photo fades and the next one is loaded over it. */
    public void showNextPhoto(int step) {
        // Wraps around the list, e.g. 3 photos at index 2 with step 1 go to index 0; the list must
        // not be empty.
        photoIndex = (photoIndex + step) % photoUrls.size();
        isAnimating = true;
        // Fades to 40% over 180 ms, then hands the new URL and this bind's token to the end
        // action, which loads it.
        image.animate().alpha(0.4f).setDuration(180)
                .withEndAction(new TaskRunnable(this, bindToken, photoUrls.get(photoIndex), 1));
    }
}
