/*
 * Runnable that delivers one stored credential failure to the worker's callback.
 */
package unnamed;

/**
 * Hands a failed get request to the worker's callback.
 */
public final class ScopedWorkerRunner implements Runnable {
    public final ScopedWorker worker;
    public final GetCredentialFailure error;

    public ScopedWorkerRunner(ScopedWorker worker, GetCredentialFailure error, int kind) {
        this.worker = worker;
        this.error = error;
    }

    @Override
    public void run() {
        // Calls onError on whichever thread runs this; the worker's executor is not consulted
        // here.
        worker.getCallback().onError(error);
    }
}
