package unnamed;

import android.view.View;

/**
 * Click handler for one booking row; every value of type ends in a call to actions.onBookingAction
 * with the booking and the adapter's mode.
 */
public final class BookingClickListener implements android.view.View.OnClickListener
{
    public final int type;
    public final BookingAdapter owner;
    public final Booking item;

    public BookingClickListener( BookingAdapter adapter, Booking booking, int type)
    {
        this.type = type;
        this.owner = adapter;
        this.item = booking;
    }

    @Override
    public final void onClick( View v )
    {
        int i = this.type;
        Booking booking = this.item;
        BookingAdapter bookingAdapter = this.owner;
        switch ( i )
        {
            case 0:
                bookingAdapter.actions.onBookingAction( booking, bookingAdapter.mode );
                break;
            case 1:
                bookingAdapter.actions.onBookingAction( booking, bookingAdapter.mode );
                break;
            default:
                bookingAdapter.actions.onBookingAction( booking, bookingAdapter.mode );
                break;
        }
    }
}
