/*
 * Runnable that reports a failed credential creation to the task's callback.
 */
package unnamed;

/**
 * Hands a failed create request to the request's callback.
 */
public final class ExecutorTaskRunner implements Runnable {
    public final ExecutorTask task;
    public final CreateCredentialFailure error;

    public ExecutorTaskRunner(ExecutorTask task, CreateCredentialFailure error, int kind) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        // The task's callback must already be set, or this call throws NullPointerException.
        task.callback.onError(error);
    }
}
