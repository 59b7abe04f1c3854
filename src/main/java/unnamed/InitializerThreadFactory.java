/*
 * Creates daemon threads named AsyncInitializer that lower their own priority to background before
 * running the task.
 */
package unnamed;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the background-priority threads that initialize in the background.
 */
public final class InitializerThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(() -> {
            // With no thread id, setThreadPriority applies to the calling thread, so it must run
            // inside the new thread, not in newThread.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            r.run();
        }, "AsyncInitializer");
        thread.setDaemon(true);
        return thread;
    }
}
