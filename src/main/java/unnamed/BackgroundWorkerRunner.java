/*
 * Delivers a create failure to the worker's callback when run; the callback must already be set,
 * or run throws a NullPointerException.
 */
package unnamed;

/**
 * Hands a failed request to the worker's callback.
 */
public final class BackgroundWorkerRunner implements Runnable {
    public final BackgroundWorker worker;
    public final CreateCredentialFailure error;

    public BackgroundWorkerRunner(BackgroundWorker worker, CreateCredentialFailure error, int kind) {
        this.worker = worker;
        this.error = error;
    }

    @Override
    public void run() {
        worker.callback.onError(error);
    }
}
