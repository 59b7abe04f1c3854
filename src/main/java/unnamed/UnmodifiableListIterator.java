/*
 * Walks a list in both directions with a cursor that sits between elements: position is the index
 * next() returns, and position - 1 is what previous() returns.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * A list iterator over an immutable list, starting at index; it cannot add, set or remove.
 */
public final class UnmodifiableListIterator extends ListIteratorBase implements ListIterator {
    public final List list;
    public int position;

    public UnmodifiableListIterator(List list, int index) {
        // index may equal the size, which starts the cursor past the last element so only
        // previous() yields items; e.g. size 3 allows 0 through 3.
        if (index < 0 || index > list.size()) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + list.size());
        }
        this.list = list;
        this.position = index;
    }

    @Override
    public boolean hasNext() {
        return position < list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Reads, then advances; calling previous() right after returns the same element again.
        return list.get(position++);
    }

    @Override
    public boolean hasPrevious() {
        return position > 0;
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return list.get(--position);
    }

    @Override
    public int nextIndex() {
        return position;
    }

    @Override
    public int previousIndex() {
        return position - 1;
    }

    @Override
    public void set(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Object element) {
        throw new UnsupportedOperationException();
    }
}
