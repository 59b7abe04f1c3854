/*
 * Comparator base whose reverse() wraps it in a ReverseOrderComparator. The int constructor
 * ignores its argument.
 */
package unnamed;

import java.util.Comparator;

public abstract class ReversibleComparator implements Comparator {
    public ReversibleComparator() {
    }

    public ReversibleComparator(int i) {
    }

    public ReversibleComparator reverse() {
        return new ReverseOrderComparator(this);
    }
}
