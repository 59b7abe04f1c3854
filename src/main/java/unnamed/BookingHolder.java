/*
 * Looks up every view of an item_booking row once, when the holder is created, so binding a
 * renter's booking only sets texts, images and buttons. The agent's action row is hidden in the
 * constructor and is never shown from this class.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.oops.wheelhub.R;

/** A renter's booking row of item_booking; the agent's action row stays hidden. */
public final class BookingHolder extends BaseViewHolder {
    public final TextView titleText;
    public final TextView specsText;
    public final ImageView thumbnail;
    public final TextView statusText;
    public final TextView statusNoteText;
    public final TextView reasonText;
    public final TextView dateRangeText;
    public final TextView timeRangeText;
    public final TextView durationText;
    public final ImageView fulfillIcon;
    public final TextView fulfillmentText;
    public final TextView locationText;
    public final TextView priceText;
    public final MaterialButton detailsButton;
    public final MaterialButton cancelButton;

    /**
     * findViewById returns null for an id missing from the inflated layout, so that field would
     * stay null, and a missing agentBookingActions would throw NullPointerException in the last
     * line.
     */
    public BookingHolder(View view) {
        super(view);
        titleText = view.findViewById(R.id.txtBookingVehicle);
        specsText = view.findViewById(R.id.txtBookingSpecs);
        thumbnail = view.findViewById(R.id.imgBookingVehicle);
        statusText = view.findViewById(R.id.txtBookingStatus);
        statusNoteText = view.findViewById(R.id.txtBookingStatusNote);
        reasonText = view.findViewById(R.id.txtBookingReason);
        dateRangeText = view.findViewById(R.id.txtBookingDates);
        timeRangeText = view.findViewById(R.id.txtBookingTimes);
        durationText = view.findViewById(R.id.txtBookingDuration);
        fulfillIcon = view.findViewById(R.id.imgBookingFulfillIcon);
        fulfillmentText = view.findViewById(R.id.txtBookingFulfillTitle);
        // The fulfilment title view goes to fulfillmentText, while the txtBookingFulfillment view
        // goes to locationText, so the names of the fields and the ids do not line up.
        locationText = view.findViewById(R.id.txtBookingFulfillment);
        priceText = view.findViewById(R.id.txtBookingPrice);
        detailsButton = view.findViewById(R.id.btnBookingDetails);
        cancelButton = view.findViewById(R.id.btnBookingCancel);
        // Hidden once at creation; the holder is reused for other rows without this being undone
        // here, so binding code need not hide it again.
        view.findViewById(R.id.agentBookingActions).setVisibility(View.GONE);
    }
}
