/*
 * Carries what a reject reason needs in order to be applied later: where to report it, which
 * booking, its row in the pending list, and how to read the target.
 */
package unnamed;

/**
 * A booking awaiting the agent's reject reason: target is the AgentHomeActivity (kind 0) or the
 * AgentHomeCallback of the pending list (other kinds), position its row in the pending list.
 */
public final class BookingTask {
    /**
     * Held as Object, so whoever reads it must cast it according to kind.
     */
    public final Object target;
    public final Booking booking;
    public final int position;
    public final int kind;

    public BookingTask(Object target, Booking booking, int position, int kind) {
        this.target = target;
        this.booking = booking;
        this.position = position;
        this.kind = kind;
    }
}
