package unnamed;

import java.util.Iterator;

/**
 * Iterator over linked nodes that returns both end nodes. nextNode is the node next() returns, and
 * endNode is the final node. Direction 0 advances by next and any other value by previous.
 */
public final class NodeIterator extends NodeRemovalObserver implements Iterator {
    public final int direction;
    public LinkedNode endNode;
    public LinkedNode nextNode;

    public NodeIterator(LinkedNode start, LinkedNode end, int direction) {
        this.direction = direction;
        this.endNode = end;
        this.nextNode = start;
    }

    @Override 
    public final void onNodeRemoved(LinkedNode removed) {
        LinkedNode newEnd;
        // Removing the only node still pending ends the iteration.
        if (this.endNode == removed && removed == this.nextNode) {
            this.nextNode = null;
            this.endNode = null;
        }
        // A removed final node is replaced by its neighbour back toward the start, which shortens
        // the range by one.
        if (this.endNode == removed) {
            switch (this.direction) {
                case 0:
                    newEnd = this.endNode.previous;
                    break;
                default:
                    newEnd = this.endNode.next;
                    break;
            }
            this.endNode = newEnd;
        }
        // A removed pending node is skipped to the following one. The iteration ends if it was
        // also the final node.
        if (this.nextNode == removed) {
            this.nextNode = (this.endNode == this.nextNode || this.endNode == null) ? null : advance(this.nextNode);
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
        return this.nextNode != null;
    }

    @Override 
    public final Object next() {
        LinkedNode following;
        LinkedNode result = this.nextNode;
        // Returning the final node clears nextNode, so hasNext then reports false.
        if (result == this.endNode || this.endNode == null) {
            following = null;
        } else {
            following = advance(result);
        }
        this.nextNode = following;
        return result;
    }
}
