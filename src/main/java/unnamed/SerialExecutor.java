/*
 * Queues submitted tasks and hands them one at a time, in order, to a delegate executor. execute
 * wraps each task in an IndexedRunnable and starts it only while no task is recorded as active.
 * scheduleNext polls the next wrapper, records it in active and passes it on, or clears active
 * when the queue is empty so the next execute starts work again. All queue and active access holds
 * lock.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
    public Runnable active;
    public final Executor executor;
    public final Object lock = new Object();
    public final ArrayDeque tasks = new ArrayDeque();

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    public final void scheduleNext() {
        synchronized (this.lock) {
            Runnable runnable = (Runnable) this.tasks.poll();
            this.active = runnable;
            if (runnable != null) {
                this.executor.execute(runnable);
            }
        }
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        synchronized (this.lock) {
            this.tasks.add(new IndexedRunnable(this, 4, runnable));
            if (this.active == null) {
                scheduleNext();
            }
        }
    }
}
