package unnamed;

/**
 * An iterator over IterableLinkedMap that must step past a node the map removes.
 */
public abstract class LinkedNodeList {
    public abstract void onNodeRemoved(LinkedNode node);
}
