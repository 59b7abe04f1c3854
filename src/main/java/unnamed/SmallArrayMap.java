/*
 * A SimpleArrayMap subclass that only passes an initial capacity to its parent.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;

/**
 * A small array-backed map, sized at creation.
 */
public final class SmallArrayMap extends SimpleArrayMap {
    public SmallArrayMap(int capacity) {
        super(capacity);
    }
}
