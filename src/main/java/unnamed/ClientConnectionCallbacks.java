/*
 * Receives a client's connection progress and hands it to the ApiManager. Failures go to the
 * ClientState that the manager keeps under this client's ApiKey, and the client itself is kept for
 * the work posted on the manager's handler.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.internal.AccountAccessor;
import com.google.android.gms.common.internal.BaseGmsClient;

import java.util.Set;

public final class ClientConnectionCallbacks implements BaseGmsClient.ConnectionProgressReportCallbacks {
    public final ApiKey key;
    public final ApiManager apiManager;
    public final Api.Client client;
    public AccountAccessor accountAccessor;
    public Set scopes;
    public boolean bound;

    public ClientConnectionCallbacks(ApiManager apiManager, Api.Client client, ApiKey clientKey) {
        this.apiManager = apiManager;
        // The accessor and scopes start null and bound starts false. The constructor never sets
        // them from its arguments.
        this.accountAccessor = null;
        this.scopes = null;
        this.bound = false;
        this.client = client;
        this.key = clientKey;
    }

    /**
     * Does nothing when the api manager holds no client state for this key.
     */
    public final void notifyConnectionFailed(ConnectionResult result) {
        ClientState clientState = (ClientState) this.apiManager.clients.get(this.key);
        if (clientState != null) {
            clientState.handleConnectionFailure(result);
        }
    }

    @Override
    public final void onReportServiceBinding(ConnectionResult result) {
        // The work is posted to the api manager's handler rather than run on the calling thread.
        this.apiManager.handler.post(new IndexedRunnable(this, 9, result));
    }
}
