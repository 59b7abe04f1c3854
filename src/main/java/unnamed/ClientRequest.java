/*
 * Keeps one client's connection state in public fields that fill in as connecting goes on. service
 * is set once the remote service is bound, and config once the service reports one. getService is
 * the checked way to read service, and it throws until service is set.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.common.api.Api;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * An API client bound to a Google Play service: its service id, the remote service once bound, the
 * scopes it asks for, its telemetry configuration once the service reported one, and the callbacks
 * still waiting for the connection.
 */
public abstract class ClientRequest implements Api.Client {
    public final int serviceId;
    public final ArrayList pendingCallbacks = new ArrayList();
    /**
     * A HashSet, so asking for the same scope twice keeps one entry.
     */
    public final Set scopes = new HashSet();
    public ClientConfig config;
    public IInterface service;

    public ClientRequest(int serviceId) {
        this.serviceId = serviceId;
    }

    /** The bound remote service; calling it before the client is connected is an error. */
    /** Told when connecting fails: a callback whose target takes the failure. */
    public Object fallback;

    /** Asks the service broker for this client's remote service with the given scopes. */
    public abstract void dispatch(Object accountAccessor, Set scopes);

    public final IInterface getService() {
        // service is read into a local once, so the null check and the return see the same value.
        IInterface bound = service;
        if (bound == null) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
        return bound;
    }
}
