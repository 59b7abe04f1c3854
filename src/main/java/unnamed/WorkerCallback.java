/*
 * Callback through which a background worker reports its outcome and completion.
 */
package unnamed;

/**
 * Told the result of a worker's task, or that it is done.
 */
public interface WorkerCallback {
    /**
     * Receives whether the task succeeded.
     */
    void onResult(boolean success);

    /**
     * Signals that the worker has finished.
     */
    void onDone();
}
