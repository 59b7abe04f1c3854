/*
 * Checks a picked time and, if it is accepted, stores it on the booking screen and asks for a new
 * quote. Times outside opening hours, and pickups earlier than earliestPickup, show an error and
 * change nothing.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.oops.wheelhub.BookingActivity;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Locale;

/**
 * Takes the time picked for pickup or return, keeps it as HH:mm and asks for a new quote. Times
 * run from 10:00 to 22:00, and a pickup must leave the notice counted from earliestPickup.
 */
public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public static final LocalTime OPENING = LocalTime.of(10, 0);
    public static final LocalTime CLOSING = LocalTime.of(22, 0);

    public final BookingActivity activity;
    public final boolean pickup;
    public final LocalDate rentalDate;
    public final LocalDateTime earliestPickup;

    public TimeSetListener(BookingActivity activity, boolean pickup, LocalDate rentalDate,
                           LocalDateTime earliestPickup) {
        this.activity = activity;
        this.pickup = pickup;
        this.rentalDate = rentalDate;
        this.earliestPickup = earliestPickup;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        LocalTime time = LocalTime.of(hour, minute);
        // Locale.US keeps ASCII digits with zero padding, so 9:05 becomes 09:05.
        String text = String.format(Locale.US, "%02d:%02d", hour, minute);
        // Both ends are allowed: 10:00 and 22:00 pass, while 09:59 and 22:01 are rejected.
        if (time.isBefore(OPENING) || time.isAfter(CLOSING)) {
            ErrorMessages.showErrorMessage(activity, (pickup ? "Pickup" : "Return")
                    + " times run from 10:00 AM to 10:00 PM. Choose a time in that window.");
            return;
        }
        // Only pickups are checked against the notice; a return time only has to fall within
        // opening hours.
        if (pickup && LocalDateTime.of(rentalDate, time).isBefore(earliestPickup)) {
            LocalTime first = activity.availablePickupTime();
            // A null result from availablePickupTime picks the message saying no pickup time is
            // left.
            ErrorMessages.showErrorMessage(activity, first == null
                    ? "There is no available pickup time left today. Choose a later pickup date."
                    : "That pickup time is too soon. The earliest pickup you can choose is "
                    + BookingActivity.formatTime12h(String.format(Locale.US, "%02d:%02d", first.getHour(), first.getMinute())) + ".");
            return;
        }
        if (pickup) {
            activity.pickupTime = text;
            // The return time follows the pickup until the user picks one by hand, so a pickup of
            // 14:30 also sets the return time to 14:30.
            if (!activity.returnTimeManuallySelected) activity.returnTime = text;
        } else {
            activity.returnTime = text;
            activity.returnTimeManuallySelected = true;
        }
        activity.updateTimeLabels();
        // The quote is requested again with the current full-tank choice so the price reflects the
        // new times.
        activity.requestQuote(activity.currentFullTankSelected);
    }
}
