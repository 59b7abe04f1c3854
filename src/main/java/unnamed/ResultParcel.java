/*
 * Carries an int code and a list across a Parcel in SafeParcel format, with the code as field 1
 * and the list as field 2. CREATOR comes from CreatorFactory with code 7.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

public final class ResultParcel extends BaseDataHolder {
    public static final Parcelable.Creator<ResultParcel> CREATOR = new CreatorFactory(7);
    public final int code;
    public List items;

    public ResultParcel(int code, List items) {
        this.code = code;
        this.items = items;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.code);
        // With writeNull false, a null list writes nothing for field 2 instead of an explicit null
        // entry.
        SafeParcelWriter.writeList(parcel, 2, this.items, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
