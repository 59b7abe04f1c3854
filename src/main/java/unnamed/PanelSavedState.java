/*
 * Adds no fields of its own; all reading is done by SavedStateBase with the given parcel and class
 * loader.
 */
package unnamed;

import android.os.Parcel;

/**
 * A saved view state read back from a parcel with its superclass state.
 */
public final class PanelSavedState extends SavedStateBase {
    public PanelSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
