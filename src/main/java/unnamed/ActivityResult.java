/*
 * Holds an activity's result code and optional Intent so they can be sent through a Parcel.
 * writeToParcel writes the code, then a 0 or 1 presence flag, then the Intent only when present.
 * The Parcel constructor reads the same fields back in that same order, so the two must change
 * together.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Simple container for an activity result code and its data.
 */
public final class ActivityResult implements Parcelable {
    public static final Parcelable.Creator<ActivityResult> CREATOR =
            new ResultOrBundleCreator(2);

    public final int resultCode;
    public final Intent data;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public ActivityResult(Parcel source) {
        resultCode = source.readInt();
        // A flag of 0 means no Intent was written, so data stays null and no further bytes are
        // read.
        data = source.readInt() != 0
                ? Intent.CREATOR.createFromParcel(source)
                : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ActivityResult{"
                + "resultCode=" + (resultCode == Activity.RESULT_OK ? "RESULT_OK"
                        : resultCode == Activity.RESULT_CANCELED ? "RESULT_CANCELED" : String.valueOf(resultCode))
                + ", data=" + data
                + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultCode);
        dest.writeInt(data == null ? 0 : 1);
        if (data != null) {
            data.writeToParcel(dest, flags);
        }
    }
}
