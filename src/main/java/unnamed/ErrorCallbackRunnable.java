package unnamed;

/**
 * On run, delivers an AuthException with code 5 to the request's callback. kind picks the message.
 */
public final class ErrorCallbackRunnable implements Runnable {

    /**
     * 0 reports that no provider data was returned; any other value reports that the selector UI
     * could not be launched.
     */
    public final int kind;

    public final ExecutorTask request;

    public ErrorCallbackRunnable(ExecutorTask request, int kind) {
        this.kind = kind;
        this.request = request;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                final AuthCallback resultCallback = request.callback;
                // A null callback makes throwUninitializedAccess throw. The throw null is reached only if that
                // helper returns.
                if (resultCallback == null) {
                    ActivityBase.throwUninitializedAccess("callback");
                    throw null;
                }

                // Both kinds use the same error code 5 and differ only in the message.
                resultCallback.onError(
                        new AuthException("No provider data returned.", 5));
                return;
            }
            default: {
                final AuthCallback requestCallback = request.callback;
                if (requestCallback == null) {
                    ActivityBase.throwUninitializedAccess("callback");
                    throw null;
                }
                requestCallback.onError(
                        new AuthException(
                                "Failed to launch the selector UI. Hint: ensure the `context`"
                                        + " parameter is an Activity-based context.",
                                5));
                break;
            }
        }
    }
}
