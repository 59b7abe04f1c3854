/*
 * Keeps a Runnable in a mutable field so it can be replaced or cleared later.
 */
package unnamed;

/**
 * Holds an action until it has run once.
 */
public final class PendingTask {
    public Runnable pendingAction;

    public PendingTask(Runnable pendingAction) {
        this.pendingAction = pendingAction;
    }
}
