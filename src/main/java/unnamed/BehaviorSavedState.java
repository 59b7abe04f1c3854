/*
 * Passes the parcel and class loader straight to SavedStateBase and adds no fields of its own.
 */
package unnamed;

import android.os.Parcel;

/**
 * A saved view state read back from a parcel with its superclass state.
 */
public final class BehaviorSavedState extends SavedStateBase {
    public BehaviorSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
