/*
 * Formats the confirmed day and calls the start or the return method of the waiting choice,
 * selected by startPick.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.oops.wheelhub.VehicleDetailsActivity;

import java.util.Locale;

/**
 * Hands the date confirmed in a vehicle-details picker, as yyyy-MM-dd, to the choice it was
 * opened for.
 */
public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final VehicleDetailsActivity activity;
    public final boolean startPick;
    public final DatePickerState pending;

    public DateSetListener(VehicleDetailsActivity activity, boolean startPick, DatePickerState pending) {
        this.activity = activity;
        this.startPick = startPick;
        this.pending = pending;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Picker months are zero-based, hence month + 1, so month 11 with day 3 ends in -12-03.
        String isoDate = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
        // pending must match startPick: a DateSelectedListener when true and a
        // ReturnLocationCallback otherwise, or the cast throws.
        if (startPick) ((DateSelectedListener) pending).onStartDateSelected(isoDate);
        else ((ReturnLocationCallback) pending).onReturnDateSelected(isoDate);
    }
}
