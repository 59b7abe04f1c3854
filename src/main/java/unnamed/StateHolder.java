package unnamed;

/**
 * Holds one FragmentManager2 reference, fixed at construction.
 */
public final class StateHolder {
    public final FragmentManager2 state;

    public StateHolder(FragmentManager2 fragmentManager) {
        state = fragmentManager;
    }
}
