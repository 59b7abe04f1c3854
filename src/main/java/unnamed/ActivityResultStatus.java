/*
 * Carries the outcome of an activity as a safe-parcelable Result: a status code, the activity's
 * result code and the Intent it returned. getStatus derives a Status from the result code alone,
 * and writeToParcel writes the three fields under ids 1, 2 and 3 inside one object header.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ActivityResultStatus extends AbstractSafeParcelable implements Result {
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
        // Only resultCode 0 maps to RESULT_CANCELED. Every other code, including RESULT_OK (-1),
        // gives RESULT_SUCCESS.
        if (this.resultCode == Activity.RESULT_CANCELED) {
            return Status.RESULT_CANCELED;
        }
        return Status.RESULT_SUCCESS;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader returns the position of a length placeholder, and finishObjectHeader
        // needs that same position to fill in the size of everything written in between.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.statusCode);
        SafeParcelWriter.writeInt(parcel, 2, this.resultCode);
        // The false argument means a null data Intent is left out of the parcel rather than
        // written as a null entry.
        SafeParcelWriter.writeParcelable(parcel, 3, this.data, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
