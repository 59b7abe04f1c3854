/*
 * Rebuilds each saved entry by passing the parcel to the BackStackState constructor, and gives the
 * framework BackStackState arrays of the requested size for lists.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator of saved back stack entries.
 */
public final class BackStackStateCreator implements Parcelable.Creator<BackStackState> {
    public final int kind;

    public BackStackStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public BackStackState createFromParcel(Parcel source) {
        return new BackStackState(source);
    }

    @Override
    public BackStackState[] newArray(int size) {
        return new BackStackState[size];
    }
}
