/*
 * Wraps a Runnable; the static execute runs the wrapped action of the given instance.
 */
package unnamed;

public final class ScheduledAction {
    public final Runnable action;

    public ScheduledAction(Runnable action) {
        this.action = action;
    }

    public static void execute(ScheduledAction scheduled) {
        scheduled.action.run();
    }
}
