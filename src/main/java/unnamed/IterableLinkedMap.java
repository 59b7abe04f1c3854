/*
 * Keeps key/value nodes in a doubly linked list walked from head to tail, with lookup and removal
 * by key done by linear scan. Every iterator it hands out is recorded in a weak-keyed map, so
 * removal can notify live iterators while unreferenced ones drop out on garbage collection.
 * equals, hashCode and toString walk the list through such iterators, so they register iterators
 * too.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class IterableLinkedMap implements Iterable {
    public LinkedNode head;
    public LinkedNode tail;
    /**
     * Used as a weak set: keys are the handed-out iterators, and the value is an unused
     * placeholder.
     */
    public final WeakHashMap iterators = new WeakHashMap();
    public int size = 0;

    /**
     * Returns the first node whose key equals the argument, or null; with duplicate keys only the
     * earliest is found. Node keys must be non-null, since equals is called on them.
     */
    public LinkedNode findNode(Object key) {
        for (LinkedNode node = this.head; node != null; node = node.next) {
            if (node.key.equals(key)) {
                return node;
            }
        }
        return null;
    }

    public Object remove(Object key) {
        LinkedNode node = findNode(key);
        if (node == null) {
            return null;
        }
        this.size--;
        // Let live iterators step past the node being removed
        if (!this.iterators.isEmpty()) {
            Iterator it = this.iterators.keySet().iterator();
            while (it.hasNext()) {
                ((NodeRemovalObserver) it.next()).onNodeRemoved(node);
            }
        }
        // Observers are notified before unlinking, so they can still read the node's neighbours.
        // Removing B from A<->B<->C sets A.next to C and C.previous to A; a null neighbour means
        // the node was the head or the tail.
        LinkedNode previous = node.previous;
        LinkedNode next = node.next;
        if (previous == null) {
            this.head = next;
        } else {
            previous.next = next;
        }
        if (next == null) {
            this.tail = previous;
        } else {
            next.previous = previous;
        }
        node.next = null;
        node.previous = null;
        return node.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IterableLinkedMap)) {
            return false;
        }
        IterableLinkedMap other = (IterableLinkedMap) obj;
        if (this.size != other.size) {
            return false;
        }
        Iterator it = iterator();
        Iterator it2 = other.iterator();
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
        return !((NodeIterator) it).hasNext() && !((NodeIterator) it2).hasNext();
    }

    @Override
    public final int hashCode() {
        // Sums the entry hashes, so the result ignores order and an empty map hashes to 0.
        Iterator it = iterator();
        int hash = 0;
        while (((NodeIterator) it).hasNext()) {
            hash += ((Map.Entry) ((NodeIterator) it).next()).hashCode();
        }
        return hash;
    }

    @Override
    public final Iterator iterator() {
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
