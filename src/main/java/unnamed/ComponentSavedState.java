/*
 * Restores a view's saved state by passing the parcel and class loader on to SavedStateBase
 * unchanged.
 */
package unnamed;

import android.os.Parcel;

/**
 * A saved view state read back from a parcel with its superclass state.
 */
public final class ComponentSavedState extends SavedStateBase {
    public ComponentSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
