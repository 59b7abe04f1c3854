/*
 * A Parcelable holder for ComplianceOptions that writes them through ParcelHelper.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The metadata sent with a Play services call: the compliance options it runs under.
 */
public final class ComplianceWrapper implements Parcelable {
    public final ComplianceOptions options;

    public ComplianceWrapper(ComplianceOptions options) {
        this.options = options;
    }

    @Override
    public int describeContents() {
        // Returns 0, meaning no file descriptors are among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The flags are not used; only the options are written.
        ParcelHelper.writeParcelable(parcel, options);
    }
}
