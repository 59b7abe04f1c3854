package unnamed;

import java.util.Iterator;

/**
 * Iterator over linked nodes that returns both end nodes. lastNode is the node next() returns, and
 * nextNode is the final node. Direction 0 advances by next and any other value by previous.
 */
public final class NodeIterator extends NodeRemovalObserver implements Iterator {
    public final int direction;
    public LinkedNode nextNode;
    public LinkedNode lastNode;

    public NodeIterator(LinkedNode linkedNode, LinkedNode linkedNode2, int i) {
        this.direction = i;
        this.nextNode = linkedNode2;
        this.lastNode = linkedNode;
    }

    @Override 
    public final void onNodeRemoved(LinkedNode linkedNode) {
        LinkedNode linkedNode2;
        LinkedNode linkedNode3 = this.nextNode;
        // Removing the only node still pending ends the iteration.
        if (linkedNode3 == linkedNode && linkedNode == this.lastNode) {
            this.lastNode = null;
            this.nextNode = null;
        }
        // A removed final node is replaced by its neighbour back toward the start, which shortens
        // the range by one.
        if (this.nextNode == linkedNode) {
            int i = this.direction;
            LinkedNode linkedNode4 = this.nextNode;
            switch (i) {
                case 0:
                    linkedNode2 = linkedNode4.previous;
                    break;
                default:
                    linkedNode2 = linkedNode4.next;
                    break;
            }
            this.nextNode = linkedNode2;
        }
        // A removed pending node is skipped to the following one. The iteration ends if it was
        // also the final node.
        if (this.lastNode == linkedNode) {
            LinkedNode linkedNode5 = this.nextNode;
            this.lastNode = (linkedNode5 == this.lastNode || linkedNode5 == null) ? null : advance(this.lastNode);
        }
    }

    public final LinkedNode advance(LinkedNode node) {
        switch (this.direction) {
            case 0:
                return node.next;
            default:
                return node.previous;
        }
    }

    @Override 
    public final boolean hasNext() {
        return this.lastNode != null;
    }

    @Override 
    public final Object next() {
        LinkedNode linkedNode;
        LinkedNode linkedNode2 = this.lastNode;
        LinkedNode linkedNode3 = this.nextNode;
        // Returning the final node clears lastNode, so hasNext then reports false.
        if (linkedNode2 == linkedNode3 || linkedNode3 == null) {
            linkedNode = null;
        } else {
            linkedNode = advance(linkedNode2);
        }
        this.lastNode = linkedNode;
        return linkedNode2;
    }
}
