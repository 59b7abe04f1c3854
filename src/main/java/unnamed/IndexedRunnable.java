package unnamed;

import com.google.android.gms.common.ConnectionResult;

/**
 * Kind 4 runs a task queued on a SerialExecutor, then lets the executor start the next one. Kind 9
 * takes a Play services client's binding report: a failure goes to the subscriber, a success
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
            EventSubscriber subscriber = (EventSubscriber) owner;
            ConnectionResult result = (ConnectionResult) arg;
            if (!result.isSuccess()) {
                subscriber.notifyConnectionFailed(result);
                return;
            }
            subscriber.closed = true;
            if (!subscriber.listener.requiresSignIn()) {
                subscriber.listener.getRemoteService(null, subscriber.listener.getScopesForConnectionlessNonSignIn());
            } else if (subscriber.state != null && subscriber.subscribers != null) {
                subscriber.listener.getRemoteService(subscriber.state, subscriber.subscribers);
            }
            return;
        }
        try {
            ((Runnable) arg).run();
        } finally {
            ((SerialExecutor) owner).scheduleNext();
        }
    }
}
