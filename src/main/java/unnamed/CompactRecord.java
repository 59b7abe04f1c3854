/*
 * Parcelable value made of an int id and two shorts. Equality and the hash code both use all three
 * fields. It is written in SafeParcel form with field ids 1 to 3 inside an object header, and its
 * CREATOR is a GetServiceRequestWriter built with 2.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

public final class CompactRecord extends BaseDataHolder {

	public static final Parcelable.Creator<CompactRecord> CREATOR = new GetServiceRequestWriter(2);
	public final int    id;
	public final short  major;
	public final short  minor;

	public CompactRecord(int id, short major, short minor) {
		this.id = id;
		this.major = major;
		this.minor = minor;
	}

	@Override
	public final boolean equals(Object object) {
		if (!(object instanceof CompactRecord)) {
			return false;
		}
		CompactRecord other =
				(CompactRecord) object;
		return id == other.id
				&& major == other.major
				&& minor == other.minor;
	}

	@Override
	public final int hashCode() {
		return Arrays.hashCode(new Object[]{id, major, minor});
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
		SafeParcelWriter.writeInt(parcel, 1, id);
		// The shorts are widened and written as ints.
		SafeParcelWriter.writeInt(parcel, 2, major);
		SafeParcelWriter.writeInt(parcel, 3, minor);
		// Finishing the header fills in the length of the object that was opened at
		// headerPosition.
		SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
	}
}
