/*
 * Exposes the binder interface of a connected client, through which remote calls are made.
 */
package unnamed;

import android.os.IInterface;

/**
 * A connected Play services client and its service interface.
 */
public interface RemoteServiceClient {
    IInterface getService();
}
