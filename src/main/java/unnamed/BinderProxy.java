/*
 * Base for Binder client proxies. newRequestParcel starts a request that carries the interface
 * token, and the caller then writes its arguments into it. transactRemote sends the request to the
 * remote IBinder and checks the reply for a remote exception. Both parcels are recycled inside
 * transactRemote, so a request parcel belongs to it once passed.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class BinderProxy implements IInterface {
    public final int mode;
    public final IBinder remote;
    public final String descriptor;

    public BinderProxy(IBinder remote, String descriptor, int mode) {
        this.mode = mode;
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public Parcel newRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        switch (this.mode) {
            case 0:
                return this.remote;
            default:
                return this.remote;
        }
    }

    public void transactRemote(Parcel parcel, int code) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                // Flags 0 makes a two-way call that waits for the reply, and readException
                // rethrows any exception the remote side wrote into it.
                this.remote.transact(code, parcel, reply, 0);
                reply.readException();
            } finally {
                parcel.recycle();
                reply.recycle();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
