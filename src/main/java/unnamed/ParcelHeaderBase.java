package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelHeaderBase extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ParcelHeaderBase> CREATOR = new CreatorFactory(0);

    // Writes an object header with no fields.
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int header = ParcelWriter.beginObjectHeader(dest, 20293);
        // Finishing takes the position returned by begin, so the two calls must stay paired.
        ParcelWriter.finishObjectHeader(dest, header);
    }
}
