/*
 * Both methods take no arguments and return nothing, so no state is passed.
 */
package unnamed;

/**
 * Told when a back callback's enabled state changes and when it is cancelled.
 */
public interface Notifier {
    void notifyChanged();

    void notifyCancelled();
}
