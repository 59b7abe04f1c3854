package unnamed;

import java.util.Set;

public final class EventSubscriber implements ServiceBindingCallbacks {
    public final ClientKey key;
    public final ApiManager session;
    public final ResultBase listener;
    public AccountAccessor state;
    public Set subscribers;
    public boolean closed;

    public EventSubscriber(ApiManager apiManager, ResultBase resultBase, ClientKey clientKey) {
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
    public final void notifyConnectionFailed(ContextHolder contextHolder) {
        ClientState clientState = (ClientState) this.session.clientStates.get(this.key);
        if (clientState != null) {
            clientState.handleConnectionFailure(contextHolder);
        }
    }

    @Override
    public final void onReportServiceBinding(ContextHolder contextHolder) {
        // The work is posted to the session handler rather than run on the calling thread.
        this.session.handler.post(new IndexedRunnable(this, 9, contextHolder));
    }
}
