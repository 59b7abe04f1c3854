/*
 * Tracks one client for the manager, and turns each connection failure into both a stored record
 * and a disconnect.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;

/**
 * The manager's record of one API client: the client, how many method invocations were reported
 * for it, and the last connection failure.
 */
public final class ClientState {
    public final Api.Client client;
    public int invocationCount;
    /**
     * Null until the first failure; each later failure replaces the one before it.
     */
    public ConnectionResult lastFailure;

    public ClientState(Api.Client client) {
        this.client = client;
    }

    /** Remembers the failure and drops the client's connection so a later call reconnects. */
    public final void handleConnectionFailure(ConnectionResult result) {
        // The failure is stored before disconnecting, so it is kept even if disconnect throws.
        lastFailure = result;
        client.disconnect();
    }
}
