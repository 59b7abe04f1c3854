/*
 * Thread that lowers its own priority to background before running its task.
 */
package unnamed;

/**
 * Executor thread that runs its task at background priority.
 */
public final class WorkerThread extends Thread {
    /**
     * The task is wrapped rather than run directly, so the priority change comes first.
     */
    public WorkerThread(Runnable task) {
        // The lambda runs on the new thread, not on the thread that creates this object.
        super(() -> {
            // Process.setThreadPriority with no thread id acts on the calling thread, which is why
            // the call has to happen inside the run body.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            // An exception from the task ends this thread; nothing here catches it.
            task.run();
        });
    }
}
