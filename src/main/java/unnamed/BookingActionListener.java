/*
 * Callbacks for the buttons of one booking row. Reject, confirm and owner payment also receive the
 * row's position, and opening details receives a mode.
 */
package unnamed;

/**
 * The actions of an agent booking row. Only onRenterRefund has a default, so implementers must supply every
 * other method.
 */
public interface BookingActionListener {
    default void onRenterRefund(Booking booking) {
    }

    void onConfirmEarlyReturn(Booking booking);

    void onMarkDelivered(Booking booking);

    void onMarkCollected(Booking booking);

    void onComplete(Booking booking);

    void onReject(Booking booking, int position);

    void onConfirm(Booking booking, int position);

    void onOwnerPayment(Booking booking, int position);

    void onOpenDetails(Booking booking, int mode);
}
