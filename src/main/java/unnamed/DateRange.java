/*
 * Holds a booked period as two strings; start is fixed and end can be moved later.
 */
package unnamed;

/**
 * A booked period shown on a vehicle card; end grows when a following range is merged in.
 */
public final class DateRange {
    public final String start;
    public String end;

    public DateRange(String start, String end) {
        this.start = start;
        this.end = end;
    }
}
