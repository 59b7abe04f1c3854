package unnamed;

/**
 * The date choice a vehicle-details picker is waiting for: a start date (DateSelectedListener) or
 * a return date (ReturnLocationCallback).
 */
public interface DatePickerState {
}
