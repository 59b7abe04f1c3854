/*
 * Base for in-process binder objects that serve one interface: the constructor registers the
 * object under its descriptor, and asBinder returns the object itself.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of the local binder stubs: checks the interface token of each call and hands the call to
 * the subclass.
 */
public abstract class BinderStub extends Binder implements IInterface {
    public BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /** Handles one call; false when the code is not one of this interface's. */
    public abstract boolean onTransact(int code, Parcel parcel, Parcel reply) throws RemoteException;

    @Override
    protected final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the user range are the system's (ping, dump, interface queries).
        if (code > LAST_CALL_TRANSACTION) {
            // A system code that the base Binder handles ends here; a system code it doesn't
            // handle still goes on to the subclass.
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // enforceInterface throws SecurityException when the caller wrote a different token,
            // so subclasses never see such a call.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return onTransact(code, data, reply);
    }
}
