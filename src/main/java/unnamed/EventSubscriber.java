package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.internal.AccountAccessor;
import com.google.android.gms.common.internal.BaseGmsClient;

import java.util.Set;

public final class EventSubscriber implements BaseGmsClient.ConnectionProgressReportCallbacks {
    public final ApiKey key;
    public final ApiManager session;
    public final Api.Client listener;
    public AccountAccessor state;
    public Set subscribers;
    public boolean closed;

    public EventSubscriber(ApiManager apiManager, Api.Client resultBase, ApiKey clientKey) {
        this.session = apiManager;
        this.state = null;
        this.subscribers = null;
        this.closed = false;
        this.listener = resultBase;
        this.key = clientKey;
    }

    /**
     * Does nothing when the session holds no client state for this key.
     */
    public final void notifyConnectionFailed(ConnectionResult contextHolder) {
        ClientState clientState = (ClientState) this.session.clients.get(this.key);
        if (clientState != null) {
            clientState.handleConnectionFailure(contextHolder);
        }
    }

    @Override
    public final void onReportServiceBinding(ConnectionResult contextHolder) {
        // The work is posted to the session handler rather than run on the calling thread.
        this.session.handler.post(new IndexedRunnable(this, 9, contextHolder));
    }
}
