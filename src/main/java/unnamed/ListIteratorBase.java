/*
 * Base iterator whose remove always throws UnsupportedOperationException and cannot be overridden,
 * being final.
 */
package unnamed;

import java.util.Iterator;

/**
 * An iterator that cannot remove elements.
 */
public abstract class ListIteratorBase implements Iterator {
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
