/*
 * Fixed-size random-access list reading the first size slots of an array; slots at or beyond size
 * are never read.
 */
package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * A list over the first size elements of an array that is never changed; the no-argument form is
 * empty.
 */
public class ImmutableListBase extends AbstractList implements RandomAccess {
    public final Object[] array;
    public final int size;

    public ImmutableListBase() {
        this(new Object[0], 0);
    }

    public ImmutableListBase(Object[] array, int size) {
        this.array = array;
        this.size = size;
    }

    @Override
    public final Object get(int index) {
        // Checks against size, not array.length: with size 3 and a 5-slot array, index 3 still
        // throws.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        return array[index];
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final UnmodifiableListIterator listIterator(int index) {
        // Every list iterator, including the one AbstractList's iterator() uses, comes from here.
        return new UnmodifiableListIterator(this, index);
    }
}
