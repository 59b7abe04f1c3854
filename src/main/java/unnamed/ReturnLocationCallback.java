/*
 * Single-method callback receiving a chosen return date as an ISO-formatted string.
 */
package unnamed;

public interface ReturnLocationCallback {
    void onReturnDateSelected(String isoDate);
}
