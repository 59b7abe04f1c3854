/*
 * Base for a request tied to a ClientRequest host. Subclasses report readiness and receive a
 * ConnectionResult. unregister drops the request from the host's pending list.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public abstract class CancelableRequest {
    public final ClientRequest owner;
    public Boolean active;
    public final ClientRequest host;
    public boolean finished;
    public final int requestCode;
    public final Bundle arguments;

    public CancelableRequest(ClientRequest host, int requestCode, Bundle arguments) {
        this.owner = host;
        this.host = host;
        this.active = Boolean.TRUE;
        this.finished = false;
        this.requestCode = requestCode;
        this.arguments = arguments;
    }

    public abstract boolean isReady();

    public abstract void onResult(ConnectionResult result);

    /**
     * Clears active under this object's lock, then removes the request under the lock on the
     * host's pendingCallbacks, so the two locks are never held together.
     */
    public final void unregister() {
        synchronized (this) {
            this.active = null;
        }
        ClientRequest clientRequest = this.host;
        synchronized (clientRequest.pendingCallbacks) {
            clientRequest.pendingCallbacks.remove(this);
        }
    }
}
