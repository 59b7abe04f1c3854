package unnamed;

import androidx.collection.SimpleArrayMap;

/**
 * A small array-backed map, sized at creation.
 */
public final class CallbackList extends SimpleArrayMap {
    public CallbackList(int capacity) {
        super(capacity);
    }
}
