package unnamed;

/**
 * Delivers an error message to its callback when run, for example after being posted to another
 * thread.
 */
public final class ErrorCallbackRunnable2 implements Runnable {
    public final RequestCallback callback;
    public final String message;
    public final int kind;

    public ErrorCallbackRunnable2(RequestCallback accountDetailsListener, String message,
                           int value) {
        this.kind = value;
        this.callback = accountDetailsListener;
        this.message = message;
    }

    @Override
    public final void run() {
        // Every kind, including 0, ends in onError. kind selects no other behaviour.
        switch (this.kind) {
            case 0:
            default:
                this.callback.onError(this.message);
        }
    }
}
