/*
 * Acts as the parcel creator for eleven saved-state types, with kind choosing which array newArray
 * allocates and which constructor both createFromParcel methods call. Kinds 0 to 9 map one to one
 * onto named types, and any other value maps to ControlSavedState. The loader-free
 * createFromParcel passes a null class loader to the same constructors. Kind 0 carries no data of
 * its own: it reads one parcelable super state, which must be null, and returns the shared EMPTY
 * instance.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreatorHolder implements Parcelable.ClassLoaderCreator {
    public final int kind;

    /**
     * kind must match the type whose CREATOR this instance is, or parcels are read into the wrong
     * class.
     */
    public ParcelCreatorHolder(int kind) {
        this.kind = kind;
    }

    /**
     * The array's element type follows kind, and size is passed through unchanged.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                return new SavedStateBase[size];
            case 1:
                return new ViewSavedState[size];
            case 2:
                return new LayoutSavedState[size];
            case 3:
                return new BehaviorSavedState[size];
            case 4:
                return new WidgetSavedState[size];
            case 5:
                return new ComponentSavedState[size];
            case 6:
                return new ParcelableSparseArray[size];
            case 7:
                return new ParcelableSavedState[size];
            case 8:
                return new SideSheetSavedState[size];
            case 9:
                return new PanelSavedState[size];
            default:
                return new ControlSavedState[size];
        }
    }

    /**
     * The supplied loader is handed to each constructor so nested parcelables resolve against it.
     */
    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (this.kind) {
            case 0:
                // Any non-null super state goes to throwIllegalStateMessage instead of producing
                // EMPTY.
                if (parcel.readParcelable(classLoader) == null) {
                    return SavedStateBase.EMPTY;
                }
                InsetsHelper.throwIllegalStateMessage("superState must be null");
                return null;
            case 1:
                return new ViewSavedState(parcel, classLoader);
            case 2:
                return new LayoutSavedState(parcel, classLoader);
            case 3:
                return new BehaviorSavedState(parcel, classLoader);
            case 4:
                return new WidgetSavedState(parcel, classLoader);
            case 5:
                return new ComponentSavedState(parcel, classLoader);
            case 6:
                return new ParcelableSparseArray(parcel, classLoader);
            case 7:
                return new ParcelableSavedState(parcel, classLoader);
            case 8:
                return new SideSheetSavedState(parcel, classLoader);
            case 9:
                return new PanelSavedState(parcel, classLoader);
            default:
                return new ControlSavedState(parcel, classLoader);
        }
    }

    /**
     * Used when no loader is supplied; each constructor then receives null as its loader.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                EmptySavedState emptyState = null;
                if (parcel.readParcelable(null) == null) {
                    emptyState = SavedStateBase.EMPTY;
                } else {
                    InsetsHelper.throwIllegalStateMessage("superState must be null");
                }
                return emptyState;
            case 1:
                return new ViewSavedState(parcel, null);
            case 2:
                return new LayoutSavedState(parcel, null);
            case 3:
                return new BehaviorSavedState(parcel, null);
            case 4:
                return new WidgetSavedState(parcel, null);
            case 5:
                return new ComponentSavedState(parcel, null);
            case 6:
                return new ParcelableSparseArray(parcel, null);
            case 7:
                return new ParcelableSavedState(parcel, null);
            case 8:
                return new SideSheetSavedState(parcel, null);
            case 9:
                return new PanelSavedState(parcel, null);
            default:
                return new ControlSavedState(parcel, null);
        }
    }
}
