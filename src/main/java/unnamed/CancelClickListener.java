/*
 * Holds the adapter, the sheet dialog and the booking that a tap on the cancel button needs.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/** The details sheet's cancel button: closes the sheet and opens the cancel or early-return dialog. */
public final class CancelClickListener implements View.OnClickListener {
    public final RentalAdapter adapter;
    public final Dialog dialog;
    public final Booking booking;

    public CancelClickListener(RentalAdapter adapter, Dialog dialog, Booking booking, int kind) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.booking = booking;
    }

    @Override
    public void onClick(View v) {
        // The sheet is dismissed before the dialog opens. The adapter's host must be a
        // CancelBookingPresenter, or the cast throws ClassCastException.
        dialog.dismiss();
        ((CancelBookingPresenter) adapter.host).showCancelDialog(booking);
    }
}
