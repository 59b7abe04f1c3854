/*
 * Sends a booking row button press to the adapter's BookingActionListener, choosing the method by
 * the code fixed at construction.
 */
package unnamed;

import android.view.View;

/**
 * An action button of an agent booking row, handed to the adapter's listener: 0 owner transfer and
 * 1 owner payout, 2 confirm an early return, 3 complete, 4 mark delivered, 5 mark collected,
 * 6 confirm and 7 reject a request, 8 renter refund.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final BookingAdapter adapter;
    public final BookingViewHolder holder;
    public final Booking booking;
    public final int code;

    public ActionClickListener(BookingAdapter adapter, BookingViewHolder holder, Booking booking, int code) {
        this.adapter = adapter;
        this.holder = holder;
        this.booking = booking;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, so moves since binding count; a holder no longer
        // bound reports RecyclerView's NO_POSITION, -1.
        int position = holder.getBindingAdapterPosition();
        // The listener is read from the adapter on each click, so a listener set after binding is
        // the one called.
        BookingActionListener listener = adapter.listener;
        switch (code) {
            // Codes 0 and 1 both go to onOwnerPayment with the booking and position.
            case 0:
            case 1:
                listener.onOwnerPayment(booking, position);
                return;
            case 2:
                listener.onConfirmEarlyReturn(booking);
                return;
            case 3:
                listener.onComplete(booking);
                return;
            case 4:
                listener.onMarkDelivered(booking);
                return;
            case 5:
                listener.onMarkCollected(booking);
                return;
            case 6:
                listener.onConfirm(booking, position);
                return;
            case 7:
                listener.onReject(booking, position);
                return;
            // Code 8 and any code outside 0 to 7 ask for a renter refund.
            default:
                listener.onRenterRefund(booking);
        }
    }
}
