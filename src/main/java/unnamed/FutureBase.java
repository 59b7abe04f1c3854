/*
 * Holds the shared helper that writes waiter-node fields for futures chaining their waiting
 * threads in WaitNodes.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Shared state of the futures whose waiting threads are chained in WaitNodes.
 */
public final class FutureBase {
    public static final AtomicHelper atomicHelper = new AtomicHelper();

    /** Writes the fields of waiter nodes with the ordering the future's lock-free queue needs. */
    public static final class AtomicHelper {
        private static final AtomicReferenceFieldUpdater<WaitNode, Thread> THREAD =
                AtomicReferenceFieldUpdater.newUpdater(WaitNode.class, Thread.class, "thread");

        /** Sets the node's thread; the node is published later, so an ordered write suffices. */
        public void putThread(WaitNode node, Thread thread) {
            // lazySet writes without a full fence; the thread becomes visible once the node is
            // published by a later ordered write.
            THREAD.lazySet(node, thread);
        }
    }
}
