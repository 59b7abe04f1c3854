/*
 * Base for collections fixed after construction: asList caches the subclass's list view, and
 * toArray sizes an array from size() and fills it through copyIntoArray.
 */
package unnamed;

import java.util.AbstractCollection;

/**
 * A collection that never changes after it is built, with a list view of its elements made once on
 * first use.
 */
public abstract class ImmutableCollectionBase extends AbstractCollection {
    /**
     * Transient, so the cached view is not serialized and is rebuilt on first use.
     */
    private transient ImmutableListBase list;

    public final ImmutableListBase asList() {
        ImmutableListBase result = list;
        if (result == null) {
            result = createAsList();
            list = result;
        }
        return result;
    }

    /** The elements as a list, in iteration order. */
    public abstract ImmutableListBase createAsList();

    public abstract ListIteratorBase unmodifiableIterator();

    /** Copies the elements into target from index 0; returns how many were copied. */
    public int copyIntoArray(Object[] target) {
        // Precondition: target has at least as many slots as the iteration yields, or the write
        // throws ArrayIndexOutOfBoundsException.
        int count = 0;
        for (Object element : this) {
            target[count++] = element;
        }
        return count;
    }

    @Override
    public final Object[] toArray() {
        Object[] result = new Object[size()];
        // The returned count is not needed because the array was sized from size().
        copyIntoArray(result);
        return result;
    }
}
