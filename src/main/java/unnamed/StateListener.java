package unnamed;

/**
 * Booking session events. Only onSessionAttached has a default, so implementers must supply every
 * other method.
 */
public interface StateListener {
    default void onSessionAttached(Booking booking) {
    }

    void onSessionClosed(Booking booking);

    void onSessionPaused(Booking booking);

    void onSessionReady(Booking booking);

    void onSessionResumed(Booking booking);

    void onSessionUpdated(Booking booking, int i);

    void onSessionChanged(Booking booking, int i);

    void onSessionMoved(Booking booking, int i);

    void onSessionSelected(Booking booking, int i);
}
