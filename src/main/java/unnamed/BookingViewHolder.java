/*
 * Holder for rows of the agent's booking list. The constructor only hides the cancel button; every
 * view field starts null and must be assigned before binding code uses it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.oops.wheelhub.R;

/** An agent's booking row of item_booking; the renter's cancel button stays hidden. */
public final class BookingViewHolder extends BaseViewHolder {
    public TextView vehicleNameText;
    public TextView specsText;
    public TextView statusNoteText;
    public ImageView vehicleImage;
    public TextView statusText;
    public TextView datesText;
    public TextView timesText;
    public TextView durationText;
    public TextView renterInfo;
    public TextView fulfillmentText;
    public TextView paymentInfo;
    public TextView priceText;
    public MaterialButton approveButton;
    public MaterialButton rejectButton;
    public TextView fulfillTitle;
    public ImageView fulfillIcon;
    public View fulfillRow;
    public View actionsRow;
    public View detailsButton;

    public BookingViewHolder(View view) {
        super(view);
        // The cancel button belongs to renter rows, so it is hidden once here, and a reused holder
        // keeps it hidden unless someone shows it again.
        view.findViewById(R.id.btnBookingCancel).setVisibility(View.GONE);
    }
}
