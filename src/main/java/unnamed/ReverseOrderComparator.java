/*
 * Reverses a comparator by swapping its arguments, and keeps the wrapped comparator so that
 * reverse() can return it.
 */
package unnamed;

/**
 * The reverse order of a comparator; reversing it again gives back the original.
 */
public final class ReverseOrderComparator extends ReversibleComparator {
    public final ReversibleComparator forward;

    public ReverseOrderComparator(ReversibleComparator forward) {
        this.forward = forward;
    }

    @Override
    public int compare(Object left, Object right) {
        // The arguments are swapped: if forward ranks left first, this ranks right first.
        return forward.compare(right, left);
    }

    @Override
    public ReversibleComparator reverse() {
        return forward;
    }
}
