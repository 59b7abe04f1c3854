/*
 * Guards a DatePicker against booked dates: each change is formatted as yyyy-MM-dd and checked
 * with the activity, and a clash moves the picker back to the last accepted date held in the
 * shared array.
 */
package unnamed;

import android.widget.DatePicker;

import com.oops.wheelhub.VehicleDetailsActivity;

import java.util.Locale;

/**
 * Keeps booked days out of a vehicle-details picker: a day that is booked (for a return pick, a
 * stay from the start date that runs into a booking) sends the picker back to the last free day.
 */
public final class DateChangedListener implements DatePicker.OnDateChangedListener {
    public final VehicleDetailsActivity activity;
    /** Set while the picker is being moved back, so that move is not checked again. */
    public final boolean[] resetting;
    public final boolean startPick;
    /** The last free day shown: year, zero-based month, day. */
    public final int[] pickerDate;

    public DateChangedListener(VehicleDetailsActivity activity, boolean[] resetting, boolean startPick,
                               int[] pickerDate) {
        this.activity = activity;
        this.resetting = resetting;
        this.startPick = startPick;
        this.pickerDate = pickerDate;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        if (resetting[0]) return;
        // Picker months are zero-based, so month 0 with day 5 gives -01-05 at the end of the
        // string.
        String isoDate = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
        // startPick tells overlapsBookedRange whether this is the start pick or the return pick.
        if (activity.overlapsBookedRange(isoDate, startPick)) {
            resetting[0] = true;
            view.updateDate(pickerDate[0], pickerDate[1], pickerDate[2]);
            resetting[0] = false;
            return;
        }
        // pickerDate changes only after the check passes, so it always holds a day the activity
        // accepted.
        pickerDate[0] = year;
        pickerDate[1] = month;
        pickerDate[2] = day;
    }
}
