/*
 * Local binder implementing IGmsCallbacks that hands out itself as its binder, so the service
 * broker's answers arrive on this object.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.common.internal.IGmsCallbacks;

/**
 * Local binder that receives the service broker's IGmsCallbacks answers.
 */
public abstract class GmsCallback extends Binder implements IGmsCallbacks {
    @Override
    public final IBinder asBinder() {
        return this;
    }
}
