package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ResultParcel extends ParcelableBase {
    public static final Parcelable.Creator<ResultParcel> CREATOR = new CreatorFactory(7);
    public final int code;
    public List items;

    public ResultParcel(int i, List list) {
        this.code = i;
        this.items = list;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Field ids and this write order must match what the matching creator reads back.
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(this.code);
        ParcelWriter.writeList(parcel, 2, this.items);
        // Must come last, after every field has been written.
        ParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
