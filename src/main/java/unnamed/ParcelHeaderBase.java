/*
 * A safe-parcel object with no fields: writing it emits only an empty object header, and reading
 * goes through the shared CreatorFactory with argument 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ParcelHeaderBase extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ParcelHeaderBase> CREATOR = new CreatorFactory(0);

    // Writes an object header with no fields.
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
