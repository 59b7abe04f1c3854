/*
 * Task state guarded by lock; isSuccessful reads complete and exception under that lock. Listeners
 * wait in ListenerQueue, and a flush hands the task to each listener in turn.
 */
package unnamed;

import java.util.ArrayDeque;

/**
 * A task completed once through a TaskCompleter, with its result or exception read under lock.
 */
public final class TaskImpl {
    public final Object lock = new Object();
    public final ListenerQueue listenerQueue = new ListenerQueue();
    public boolean complete;
    public Object result;
    public Exception exception;

    public final void checkNotComplete() {
        // Throws on a second completion attempt; this method takes no lock itself.
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public final boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    /** The listeners waiting for completion; flushing tells each one and forgets it. */
    public static final class ListenerQueue extends ArrayDeque<ResultListener> {
        public final void flush(TaskImpl task) {
            while (true) {
                ResultListener listener;
                synchronized (this) {
                    // Each listener is taken under the queue's monitor but called outside it, so
                    // listeners added during a flush also run before it returns.
                    listener = poll();
                }
                if (listener == null) {
                    return;
                }
                listener.onResult(task);
            }
        }
    }
}
