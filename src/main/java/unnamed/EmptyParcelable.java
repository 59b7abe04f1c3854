/*
 * Writes a parcel holding only an empty SafeParcel object header. Its CREATOR comes from
 * CreatorFactory with code 3, which handles reading it back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class EmptyParcelable extends BaseDataHolder {
    public static final Parcelable.Creator<EmptyParcelable> CREATOR = new CreatorFactory(3);

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
