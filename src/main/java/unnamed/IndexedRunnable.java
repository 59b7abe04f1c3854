package unnamed;

/**
 * Runs a task queued on a SerialExecutor (kind 4), then lets the executor start the next one.
 */
public final class IndexedRunnable implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object arg;

    public IndexedRunnable(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        try {
            ((Runnable) arg).run();
        } finally {
            ((SerialExecutor) owner).scheduleNext();
        }
    }
}
