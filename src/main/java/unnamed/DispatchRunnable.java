/*
 * Wraps a WorkerCallback and an action code so the callback can be posted as a Runnable. Action 0
 * reports a false result, and any other code reports completion through onDone.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
    public final int action;
    public final WorkerCallback target;

    public DispatchRunnable(WorkerCallback workItem, int action) {
        this.action = action;
        this.target = workItem;
    }

    @Override
    public final void run() {
        int action = this.action;
        WorkerCallback workItem = this.target;
        switch (action) {
            case 0:
                workItem.onResult(false);
                return;
            default:
                workItem.onDone();
                return;
        }
    }
}
