/*
 * Carries a callback, a message and a kind so that an error can be reported later from run().
 * run() always ends in the callback's onError with the stored message.
 */
package unnamed;

/**
 * Delivers an error message to its callback when run, for example after being posted to another
 * thread.
 */
public final class RequestErrorRunnable implements Runnable {
    public final RequestResultCallback callback;
    public final String message;
    public final int kind;

    public RequestErrorRunnable(RequestResultCallback callback, String message,
                           int kind) {
        this.kind = kind;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public final void run() {
        // Every kind, including 0, ends in onError. kind selects no other behaviour.
        switch (this.kind) {
            case 0:
            default:
                // Unless the callback overrides it, onError passes the message on as
                // onResult(message, null).
                this.callback.onError(this.message);
        }
    }
}
