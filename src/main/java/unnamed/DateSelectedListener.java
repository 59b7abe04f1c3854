/*
 * Callback for a chosen start date, one of the picker states.
 */
package unnamed;

/** Receives the start date picked for a booking, as yyyy-MM-dd. */
public interface DateSelectedListener extends DatePickerState {
    void onStartDateSelected(String isoDate);
}
