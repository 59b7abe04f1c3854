package unnamed;

import com.google.android.gms.common.api.Api;

import java.util.ArrayList;

/**
 * An API client bound to a Google Play service: its service id, its telemetry configuration once
 * the service reported one, and the callbacks still waiting for the connection.
 */
public abstract class ClientRequest implements Api.Client {
    public final int serviceId;
    public final ArrayList pendingCallbacks = new ArrayList();
    public ClientConfig config;

    public ClientRequest(int serviceId) {
        this.serviceId = serviceId;
    }
}
