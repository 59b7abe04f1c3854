/*
 * Parcelable creator whose kind picks the type it builds: 2 CompactRecord, 3 ComplianceOptions,
 * any other NamedVersion. It reads safe-parcel fields into locals, then builds that type from
 * them. write hands a GetServiceRequest to its own writeToParcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Parcelable.Creator of the service-request parcelables, the type chosen by kind (2 CompactRecord,
 * 3 ComplianceOptions, any other NamedVersion), and the writer of a GetServiceRequest.
 */
public final class GetServiceRequestWriter implements Parcelable.Creator {
    public final int kind;

    public GetServiceRequestWriter(int kind) {
        this.kind = kind;
    }

    public static void write(GetServiceRequest request, Parcel parcel, int flags) {
        request.writeToParcel(parcel, flags);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the end offset of this object's data, so reading stops exactly at its boundary.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Slots 1 to 3 hold fields with those ids; unread slots stay 0.
        int[] ints = new int[5];
        boolean flag = false;
        String name = null;
        long version = -1;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int id = SafeParcelReader.getFieldId(header);
            // Only kind 5 reads field 1 as a string and field 3 as a long; for other kinds they
            // stay null and -1.
            if (kind == 5 && id == 1) {
                name = SafeParcelReader.createString(parcel, header);
            } else if (kind == 5 && id == 3) {
                version = SafeParcelReader.readLong(parcel, header);
            } else if (kind == 3 && id == 4) {
                flag = SafeParcelReader.readBoolean(parcel, header);
            } else if (id >= 1 && id <= 3) {
                ints[id] = SafeParcelReader.readInt(parcel, header);
            } else {
                // Unknown ids are skipped by their header's size, so extra fields do not break
                // reading.
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws if reading did not end exactly at the object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        switch (kind) {
            case 2:
                // The int values are narrowed to short, so values outside the short range wrap.
                return new CompactRecord(ints[1], (short) ints[2], (short) ints[3]);
            case 3:
                return new ComplianceOptions(ints[1], ints[2], ints[3], flag);
            default:
                return new NamedVersion(name, ints[2], version);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 2:
                return new CompactRecord[size];
            case 3:
                return new ComplianceOptions[size];
            default:
                return new NamedVersion[size];
        }
    }
}
