/*
 * Writes a nullable parcelable in the flagged form that ParcelReader.readParcelable reads back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes an optional parcelable behind a 0/1 presence flag, as binder interfaces read it.
 */
public final class ParcelHelper {
    /**
     * No write flags are set, so the value is written as a plain argument rather than a return
     * value.
     */
    public static final int FLAGS = 0;

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, FLAGS);
        }
    }
}
