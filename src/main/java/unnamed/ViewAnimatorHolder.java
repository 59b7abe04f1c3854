/*
 * Holds one reference to an AnimationHolder, fixed at construction.
 */
package unnamed;

/**
 * Refers to the delegate whose action-mode bar an animation runs on.
 */
public final class ViewAnimatorHolder {
    /**
     * Final, so the holder cannot be swapped once the wrapper exists.
     */
    public final AnimationHolder holder;

    public ViewAnimatorHolder(AnimationHolder holder) {
        this.holder = holder;
    }
}
