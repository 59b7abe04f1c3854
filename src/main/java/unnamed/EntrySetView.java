/*
 * Presents an ImmutableMapBase's entries as a read-only set. Membership is a key lookup on the map
 * plus an equals check on the value. Size comes from the map's delegate, the hash code from the
 * map's entry set, and both iterators come from asList() starting at index 0.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class EntrySetView extends ImmutableCollectionBase {
    public final ImmutableMapBase map;

    public EntrySetView(ImmutableMapBase map) {
        this.map = map;
    }

    @Override
    public final boolean contains(Object object) {
        if (object instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) object;
            Object key = entry.getKey();
            Object value = map.get(key);
            // A null mapped value never matches, so an entry whose value is null is reported
            // absent.
            return (value != null && value.equals(entry.getValue()));
        } else {
            return false;
        }
    }

    @Override
    public final UnmodifiableListIterator unmodifiableIterator() {
        return asList().listIterator(0);
    }

    @Override
    public final SpliteratorBase createAsList() {
        return new EntrySpliterator(this);
    }

    @Override
    public final int hashCode() {
        return SetUtil.hashCodeOf(map.entrySet());
    }

    @Override
    public final Iterator iterator() {
        return asList().listIterator(0);
    }

    @Override
    public final int size() {
        return map.delegate.size();
    }
}
