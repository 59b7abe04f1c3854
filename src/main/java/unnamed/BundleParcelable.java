package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper around a single required Bundle.
 */
public final class BundleParcelable extends AbstractSafeParcelable {

	public static final Parcelable.Creator<BundleParcelable> CREATOR = new BackStackStateCreator(21);
	public final Bundle bundle;

	public BundleParcelable(Bundle bundle) {
		super();
		// Throws on a null bundle at construction, before anything can be written.
		bundle.getClass();
		this.bundle = bundle;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		parcel.getClass();
		int headerStart = ParcelWriter.beginHeader(parcel, 20293);
		// Field id 1 must match the id the CREATOR reads.
		ParcelWriter.writeBundle(parcel, 1, this.bundle);
		ParcelWriter.endHeader(parcel, headerStart);
	}
}
