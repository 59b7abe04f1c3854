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

    void onSessionStateA(Booking booking, int i);

    void onSessionStateB(Booking booking, int i);

    void onSessionStateC(Booking booking, int i);

    void onSessionStateD(Booking booking, int i);
}
