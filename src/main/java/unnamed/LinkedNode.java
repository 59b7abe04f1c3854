/*
 * Immutable key and value with mutable next and previous links, for a doubly linked list of
 * entries.
 */
package unnamed;

import java.util.Map;

/**
 * An entry of IterableLinkedMap, linked to its neighbours in insertion order.
 */
public final class LinkedNode implements Map.Entry {
    public final Object key;
    public final Object value;
    public LinkedNode next;
    public LinkedNode previous;

    public LinkedNode(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(Object value) {
        // Key and value are final, so setValue always throws.
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LinkedNode)) {
            return false;
        }
        LinkedNode other = (LinkedNode) obj;
        // Keys and values must be non-null, since equals and hashCode call methods on them;
        // entries of other Map.Entry classes never compare equal here.
        return key.equals(other.key) && value.equals(other.value);
    }

    @Override
    public int hashCode() {
        // XOR of the key and value hashes, the form the Map.Entry contract specifies.
        return key.hashCode() ^ value.hashCode();
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
