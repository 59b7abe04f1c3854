/*
 * Rebuilds a saved widget state from a parcel, passing the parcel and class loader to the base
 * class, which reads the superclass state.
 */
package unnamed;

import android.os.Parcel;

/**
 * A saved view state read back from a parcel with its superclass state.
 */
public final class WidgetSavedState extends SavedStateBase {
    /**
     * Takes the same parcel and loader pair as ViewSavedState.
     */
    public WidgetSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
