/*
 * Rewrites up to three text lines of a booking sheet from the booking's current state, then
 * reposts itself on the given handler 30 s later. One instance keeps repeating until the handler
 * drops it.
 */
package unnamed;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.oops.wheelhub.R;

/**
 * Keeps the open details sheet's time-dependent lines current (status note, delivery and collection
 * progress), every 30 seconds until the sheet is dismissed.
 */
public final class RefreshTask implements Runnable {
    public final Booking booking;
    /**
     * The status is captured when the task is built and never read again. Only the time-based text
     * is recomputed.
     */
    public final String status;
    public final View root;
    /**
     * This may be empty but must not be null, because isEmpty is called on it.
     */
    public final String location;
    public final Handler handler;

    public RefreshTask(RentalAdapter adapter, Dialog dialog, Booking booking, String status, View root,
                       String location, Handler handler) {
        this.booking = booking;
        this.status = status;
        this.root = root;
        this.location = location;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The rejection reason and the early-return notes stay as the sheet set them.
        if (!booking.isEarlyReturnRequested() && !"REJECTED".equals(status)) {
            ((TextView) root.findViewById(R.id.txtSheetStatusNote)).setText(RentalAdapter.statusMessage(booking, status));
        }
        // The delivery line is written only for bookings that asked for delivery. A booking
        // without it keeps whatever the sheet showed.
        if (booking.deliveryRequested) {
            ((TextView) root.findViewById(R.id.txtSheetDelivery)).setText(
                    (location.isEmpty() ? "Location unavailable" : location) + "\n" + RentalAdapter.deliveryStatus(booking));
        }
        if (booking.collectionRequested) {
            ((TextView) root.findViewById(R.id.txtSheetCollection)).setText(
                    (location.isEmpty() ? "Delivery location" : location) + "\n" + RentalAdapter.returnStatus(booking));
        }
        // This reposts unconditionally; the chain ends only when the task is removed from the
        // handler.
        handler.postDelayed(this, 30_000);
    }
}
