/*
 * The positive button calls run once per press and reads the result to decide whether to close.
 */
package unnamed;

/** The action of a dialog's positive button; returning false keeps the dialog open. */
public interface BooleanTask {
    boolean run();
}
