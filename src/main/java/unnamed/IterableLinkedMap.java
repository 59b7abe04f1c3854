package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Doubly linked entries kept in insertion order. Iterators are held only weakly, so removals can
 * adjust live iterators without keeping finished ones alive.
 */
public class IterableLinkedMap implements Iterable {
    public LinkedNode head;
    public LinkedNode tail;
    public final WeakHashMap iterators = new WeakHashMap();
    public int size = 0;

    /**
     * Linear search using equals on stored keys, so stored keys must be non-null. Returns null
     * when nothing matches.
     */
    public LinkedNode findNode(Object k) {
        for (LinkedNode linkedNode = this.head; linkedNode != null; linkedNode = linkedNode.next) {
            if (linkedNode.key.equals(k)) {
                return linkedNode;
            }
        }
        return null;
    }

    /**
     * Returns the removed value, or null if the key is absent. A stored null value is
     * indistinguishable from a missing key.
     */
    public Object remove(Object obj) {
        LinkedNode findNode = findNode(obj);
        if (findNode == null) {
            return null;
        }
        this.size--;
        WeakHashMap weakHashMap = this.iterators;
        // Let live iterators step past the node being removed
        if (!weakHashMap.isEmpty()) {
            Iterator it = weakHashMap.keySet().iterator();
            while (it.hasNext()) {
                ((NodeRemovalObserver) it.next()).onNodeRemoved(findNode);
            }
        }
        // When the removed node is at an end, head or tail moves to its neighbour.
        LinkedNode linkedNode = findNode.previous;
        LinkedNode linkedNode2 = findNode.next;
        if (linkedNode == null) {
            this.head = linkedNode2;
        } else {
            linkedNode.next = linkedNode2;
        }
        LinkedNode linkedNode3 = findNode.next;
        if (linkedNode3 == null) {
            this.tail = linkedNode;
        } else {
            linkedNode3.previous = linkedNode;
        }
        // Clears the detached node's links so it no longer reaches into the list.
        findNode.next = null;
        findNode.previous = null;
        return findNode.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IterableLinkedMap)) {
            return false;
        }
        IterableLinkedMap iterableLinkedMap = (IterableLinkedMap) obj;
        // Differing sizes are unequal; otherwise entries are compared pairwise in iteration order.
        if (this.size != iterableLinkedMap.size) {
            return false;
        }
        Iterator it = iterator();
        Iterator it2 = iterableLinkedMap.iterator();
        while (((NodeIterator) it).hasNext()) {
            if (!((NodeIterator) it2).hasNext()) {
                break;
            }
            Map.Entry entry = (Map.Entry) ((NodeIterator) it).next();
            Object next = ((NodeIterator) it2).next();
            if ((entry == null && next != null) || (entry != null && !entry.equals(next))) {
                return false;
            }
        }
        // Equal only if both sides ran out together.
        return !((NodeIterator) it).hasNext() && !((NodeIterator) it2).hasNext();
    }

    @Override
    public final int hashCode() {
        // Sums the entry hashes, so two maps that are equal in order also hash the same.
        Iterator it = iterator();
        int i = 0;
        while (((NodeIterator) it).hasNext()) {
            i += ((Map.Entry) ((NodeIterator) it).next()).hashCode();
        }
        return i;
    }

    @Override
    public final Iterator iterator() {
        // Every iterator is registered, including those made internally by equals, hashCode and
        // toString.
        NodeIterator nodeIterator = new NodeIterator(this.head, this.tail, 0);
        this.iterators.put(nodeIterator, Boolean.FALSE);
        return nodeIterator;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[");
        Iterator it = iterator();
        while (((NodeIterator) it).hasNext()) {
            sb.append(((Map.Entry) ((NodeIterator) it).next()).toString());
            if (((NodeIterator) it).hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
