/*
 * Wraps the listings screen object so a reason action can reach it.
 */
package unnamed;

/** Carries the listings screen in the reason action of a reject or remove. */
public final class TargetHolder {
    public final Object target;

    public TargetHolder(Object target) {
        this.target = target;
    }
}
