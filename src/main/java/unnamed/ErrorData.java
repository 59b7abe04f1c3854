/*
 * Checked exception carrying the message a credential request failed with.
 */
package unnamed;

/**
 * The failure a credential request ended with.
 */
public final class ErrorData extends Exception {
    public ErrorData(String message) {
        super(message);
    }
}
