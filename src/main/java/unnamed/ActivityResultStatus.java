package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class ActivityResultStatus extends AbstractSafeParcelable implements ApiResult {
    public static final Parcelable.Creator<ActivityResultStatus> CREATOR = new CreatorFactory(8);
    public final int statusCode;
    public final int resultCode;
    public final Intent data;

    public ActivityResultStatus(int statusCode, int resultCode, Intent intent) {
        this.statusCode = statusCode;
        this.resultCode = resultCode;
        this.data = intent;
    }

    @Override
    public final Status getStatus() {
        // Only resultCode 0 maps to Status.f. Every other code, including RESULT_OK (-1), gives
        // Status.j.
        if (this.resultCode == 0) {
            return Status.f;
        }
        return Status.j;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Fields 1 and 2 are 4-byte ints and field 3 is the Intent. These ids must match what the
        // reading Creator expects.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.statusCode);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.resultCode);
        ParcelWriter.writeParcelable(parcel, 3, this.data, i);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
