/*
 * Its single abstract method receives the LinkedNode concerned.
 */
package unnamed;

/**
 * An iterator over IterableLinkedMap that must step past a node the map removes.
 */
public abstract class NodeRemovalObserver {
    public abstract void onNodeRemoved(LinkedNode node);
}
