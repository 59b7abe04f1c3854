/*
 * Both dates are stored exactly as given, as strings, and never change after construction.
 */
package unnamed;

/**
 * One booked period of a vehicle, as yyyy-MM-dd dates.
 */
public final class BookedRange {
    public final String startDate;
    public final String endDate;

    public BookedRange(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
