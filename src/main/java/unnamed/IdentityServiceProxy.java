/*
 * Sends one-way transactions to a remote binder under the given interface descriptor.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The identity-credentials service, whose calls are one-way.
 */
public final class IdentityServiceProxy extends BinderProxy {
    public IdentityServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.identitycredentials.internal.IIdentityCredentialService", 0);
    }

    public void sendTransaction(Parcel parcel, int code) throws RemoteException {
        try {
            // FLAG_ONEWAY returns without waiting, so no reply parcel is passed; the finally
            // recycles the request parcel even when transact throws, so callers must not touch it
            // afterwards.
            remote.transact(code, parcel, null, IBinder.FLAG_ONEWAY);
        } finally {
            parcel.recycle();
        }
    }
}
