/*
 * It has a single abstract method, so a lambda can implement it.
 */
package unnamed;

/** Receives the return location the renter typed in the early-return dialog. */
public interface LocationCallback {
    void onReturnLocation(String location);
}
