/*
 * Carries one Bundle across a Parcel in the SafeParcel layout, as field 1 inside an object header.
 * CREATOR is built by ResultOrBundleCreator with 21.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class BundleParcelable extends AbstractSafeParcelable {

	public static final Parcelable.Creator<BundleParcelable> CREATOR = new ResultOrBundleCreator(21);
	public final Bundle bundle;

	public BundleParcelable(Bundle bundle) {
		super();
		// getClass() makes a null bundle fail here, at construction, instead of later when the
		// object is written.
		bundle.getClass();
		this.bundle = bundle;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		parcel.getClass();
		// The returned start offset must be handed to finishObjectHeader, which then fills in the
		// header's length.
		int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
		SafeParcelWriter.writeBundle(parcel, 1, this.bundle, false);
		SafeParcelWriter.finishObjectHeader(parcel, headerStart);
	}
}
