package unnamed;

/**
 * Immutable pairing of a Listener with an ActivityBase. Neither is checked for null.
 */
public final class ReferencePair {
    public final Listener first;
    public final ActivityBase second;

    public ReferencePair(Listener listener, ActivityBase activityBase) {
        this.first = listener;
        this.second = activityBase;
    }
}
