/*
 * Client-side proxy for the IGmsServiceBroker binder interface. getService writes the interface
 * token, the callback binder and a GetServiceRequest into a Parcel, then makes a blocking
 * transaction on the remote binder. Any Throwable, checked or not, is rethrown unchanged.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.internal.GetServiceRequest;

public final class GmsServiceBrokerProxy implements IInterface {

	public final IBinder remote;

	public GmsServiceBrokerProxy(IBinder remote) {
		this.remote = remote;
	}

	public final void getService(GmsCallback callback, GetServiceRequest request) {
		try {
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
				data.writeStrongBinder(callback);
				// Writes 1 ahead of the request fields to mark a non-null request.
				data.writeInt(1);
				GetServiceRequestWriter.write(request, data, 0);
				// Flags 0 make this a two-way call, so reply holds the outcome when transact
				// returns.
				remote.transact(46, data, reply, 0);
				// Rethrows an exception that the remote side wrote into the reply.
				reply.readException();
			} finally {
				// Both parcels are recycled even when the transaction throws.
				reply.recycle();
				data.recycle();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public final IBinder asBinder() {
		return remote;
	}

	// Rethrows checked exceptions such as RemoteException without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
