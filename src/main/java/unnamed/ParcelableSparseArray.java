/*
 * A SparseArray of Parcelables that writes itself to a Parcel as a count, a key array and a value
 * array, and rebuilds itself from that same layout.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public final class ParcelableSparseArray extends SparseArray<Parcelable> implements Parcelable {
    public static final Parcelable.Creator<ParcelableSparseArray> CREATOR = new ParcelCreatorHolder(6);

    /**
     * The read order must mirror writeToParcel: size, then keys, then values. The class loader is
     * used to create the stored values.
     */
    public ParcelableSparseArray(Parcel parcel, ClassLoader classLoader) {
        int size = parcel.readInt();
        int[] keys = new int[size];
        // readIntArray fills the array that was already allocated, so its length must equal the
        // key count that was written.
        parcel.readIntArray(keys);
        Parcelable[] values = parcel.readParcelableArray(classLoader);
        for (int i = 0; i < size; i++) {
            put(keys[i], values[i]);
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int size = size();
        int[] keys = new int[size];
        Parcelable[] values = new Parcelable[size];
        for (int i = 0; i < size; i++) {
            keys[i] = keyAt(i);
            values[i] = valueAt(i);
        }
        parcel.writeInt(size);
        parcel.writeIntArray(keys);
        parcel.writeParcelableArray(values, flags);
    }

    public ParcelableSparseArray() {}
}
