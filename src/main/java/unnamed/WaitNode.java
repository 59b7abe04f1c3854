/*
 * Linked node that holds a thread and a next link. The no-argument constructor stores the calling
 * thread through FutureBase's atomic helper, while SENTINEL stores none.
 */
package unnamed;

public final class WaitNode {
    public static final WaitNode SENTINEL = new WaitNode(0);
    public volatile Thread thread;
    public volatile WaitNode next;

    public WaitNode() {
        Thread currentThread = Thread.currentThread();
        FutureBase.atomicHelper.putThread(this, currentThread);
    }

    // Creates a node without an owning thread
    public WaitNode(int i) {}
}
