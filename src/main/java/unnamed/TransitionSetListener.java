/*
 * Relays child transition callbacks to their set: a start is passed on at most once per run, and
 * an end either starts the following child or counts the set's remaining children down.
 */
package unnamed;

/**
 * Listens to the children of an AutoTransition. Given the set, it starts the set with its first
 * child and ends it with its last; given the next child of a sequence, it starts that child when
 * the one it listens to ends.
 */
public final class TransitionSetListener {
    public AutoTransition transitionSet;
    public final Transition next;

    public TransitionSetListener() {
        this(null);
    }

    public TransitionSetListener(Transition next) {
        this.next = next;
    }

    public void onTransitionStart() {
        if (transitionSet != null && !transitionSet.hasStarted) {
            transitionSet.notifyStart();
            transitionSet.hasStarted = true;
        }
    }

    public void onTransitionEnd() {
        if (next != null) {
            next.start();
        } else if (--transitionSet.numChildren == 0) {
            transitionSet.hasStarted = false;
            transitionSet.end();
        }
    }
}
