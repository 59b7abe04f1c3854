/*
 * Dispatches on kind: 9 handles a binding result for ClientConnectionCallbacks, and every other
 * kind treats owner as a SerialExecutor and arg as the queued task.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

/**
 * Kind 4 runs a task queued on a SerialExecutor, then lets the executor start the next one. Kind 9
 * takes a Play services client's binding report: a failure goes to its callbacks, a success
 * marks it bound and asks the client for its remote service.
 */
public final class IndexedRunnable implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object arg;

    public IndexedRunnable(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        if (kind == 9) {
            ClientConnectionCallbacks callbacks = (ClientConnectionCallbacks) owner;
            ConnectionResult result = (ConnectionResult) arg;
            // A failed result goes only to notifyConnectionFailed, and bound stays unchanged.
            if (!result.isSuccess()) {
                callbacks.notifyConnectionFailed(result);
                return;
            }
            // bound is set before the service request. A client needing no sign-in gets its
            // connectionless scopes with a null account; one needing sign-in is asked only when
            // accountAccessor and scopes are both set, otherwise nothing is requested.
            callbacks.bound = true;
            if (!callbacks.client.requiresSignIn()) {
                callbacks.client.getRemoteService(null, callbacks.client.getScopesForConnectionlessNonSignIn());
            } else if (callbacks.accountAccessor != null && callbacks.scopes != null) {
                callbacks.client.getRemoteService(callbacks.accountAccessor, callbacks.scopes);
            }
            return;
        }
        // The finally moves the executor to its next task even if this task throws, so one failure
        // does not stall the queue; the exception still propagates.
        try {
            ((Runnable) arg).run();
        } finally {
            ((SerialExecutor) owner).scheduleNext();
        }
    }
}
