/*
 * Walks an IndexedList by position from zero up to the count read at construction, fetching each
 * item with elementAt; removal is rejected.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IndexedIterator implements Iterator {
    public final IndexedList source;
    public int index;
    public final int size;

    public IndexedIterator(IndexedList source) {
        this.source = source;
        index = 0;
        // The count is fixed here, so elements added to the source later are not visited.
        size = source.count();
    }

    @Override
    public final boolean hasNext() {
        return index < size;
    }

    @Override
    public final Object next() {
        int i = index;
        if (i < size) {
            index = i + 1;
            return source.elementAt(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
