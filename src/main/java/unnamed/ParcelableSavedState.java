/*
 * Saved state that adds one nested Parcelable after the fields of SavedStateBase. The parcel
 * constructor and writeToParcel must keep that same order: the base fields first, then state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableSavedState extends SavedStateBase {
	public static final Parcelable.Creator<ParcelableSavedState> CREATOR = new ParcelCreatorHolder(7);
	public Parcelable state;

	public ParcelableSavedState(Parcel parcel, ClassLoader classLoader) {
		super(parcel, classLoader);
		// A null loader falls back to the class loader of SizedLayoutManager, so the nested
		// state's class can still be resolved.
		classLoader = classLoader == null ? SizedLayoutManager.class.getClassLoader() : classLoader;
		this.state = parcel.readParcelable(classLoader);
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		super.writeToParcel(parcel, flags);
		parcel.writeParcelable(this.state, 0);
	}

	public ParcelableSavedState(Parcelable parcelable) {
		super(parcelable);
	}
}
