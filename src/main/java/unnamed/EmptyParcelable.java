package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class EmptyParcelable extends ParcelableBase {
    public static final Parcelable.Creator<EmptyParcelable> CREATOR = new CreatorFactory(3);

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Writes a header with no fields, so the object is always empty.
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
