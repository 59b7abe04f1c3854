/*
 * A value object whose kind is fixed at construction. Equality is not overridden, so two instances
 * of the same kind are not equal.
 */
package unnamed;

/**
 * A channel or corner-size token identified by its kind; DEFAULT is kind 0.
 */
public final class ConsentChannel {
    public static final ConsentChannel DEFAULT = new ConsentChannel(0);
    public final int kind;

    public ConsentChannel(int kind) {
        this.kind = kind;
    }
}
