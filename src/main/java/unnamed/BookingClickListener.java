package unnamed;

import android.view.View;

/**
 * Click handler for one booking row. On an agent row every value of type opens the details through
 * the adapter's listener with the booking and the adapter's mode; on a renter row 1 and 3 open the
 * cancel or early-return dialog and the others the details sheet.
 */
public final class BookingClickListener implements android.view.View.OnClickListener
{
    public final int type;
    public final BookingAdapter owner;
    public final Booking item;
    public final RentalAdapter rentals;

    public BookingClickListener( BookingAdapter adapter, Booking booking, int type)
    {
        this.type = type;
        this.owner = adapter;
        this.item = booking;
        this.rentals = null;
    }

    public BookingClickListener( RentalAdapter adapter, Booking booking, int type)
    {
        this.type = type;
        this.owner = null;
        this.item = booking;
        this.rentals = adapter;
    }

    @Override
    public final void onClick( View v )
    {
        Booking booking = this.item;
        BookingAdapter bookingAdapter = this.owner;
        if ( rentals != null )
        {
            if ( type == 1 || type == 3 )
                ( ( CancelBookingPresenter ) rentals.host ).showCancelDialog( booking );
            else
                rentals.showDetailsSheet( v, booking );
            return;
        }
        switch ( type )
        {
            case 0:
                bookingAdapter.listener.onOpenDetails( booking, bookingAdapter.mode );
                break;
            case 1:
                bookingAdapter.listener.onOpenDetails( booking, bookingAdapter.mode );
                break;
            default:
                bookingAdapter.listener.onOpenDetails( booking, bookingAdapter.mode );
                break;
        }
    }
}
