/*
 * A checked exception for a failed request, with or without a message.
 */
package unnamed;

public final class RequestException extends Exception {
    public RequestException() {
    }

    public RequestException(String message) {
        super(message);
    }
}
