/*
 * Rebuilds a saved view state from a parcel, passing the parcel and class loader to the base
 * class, which reads the superclass state.
 */
package unnamed;

import android.os.Parcel;

/**
 * A saved view state read back from a parcel with its superclass state.
 */
public final class ViewSavedState extends SavedStateBase {
    /**
     * The class loader goes to the base class with the parcel, for reading the nested superclass
     * state.
     */
    public ViewSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
