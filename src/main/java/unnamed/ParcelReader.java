package unnamed;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads binder call arguments written with a presence flag before each parcelable.
 */
public final class ParcelReader {
    public static Parcelable readParcelable(Parcel parcel, Parcelable.Creator creator) {
        // A flag of 0 gives null without calling the creator. Any other value, not only 1, reads
        // an object.
        return parcel.readInt() == 0 ? null : (Parcelable) creator.createFromParcel(parcel);
    }

    /**
     * Meant to be called after all arguments of a call have been read.
     */
    public static void checkFullyRead(Parcel parcel) {
        // dataAvail counts the bytes after the read position. For example, 8 left over means the
        // writer sent more than was read, and the call is rejected.
        int left = parcel.dataAvail();
        if (left > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
        }
    }
}
