/*
 * Rebuilds a safe-parcelable object from a parcel in two passes. First the loop reads every field
 * the chosen kind knows into a slot by its id and skips the rest. Then the switch passes those
 * slots to the constructor of the kind's type. A field that was never written stays null, which
 * intOf turns into 0 and a boolean test into false. newArray follows the same mapping from kind to
 * type.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * Parcelable.Creator of the safe-parcelable copies, the type chosen by kind. Each kind reads back
 * the field ids its type's writeToParcel writes; unknown fields are skipped.
 */
public final class CreatorFactory implements Parcelable.Creator {
    public final int kind;

    public CreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the parcel position where this object's data ends, and the
        // loop stops there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // There are four slots because the largest id any kind reads is 3. readField returns null
        // for every other id, so only ids 1 to 3 are ever stored.
        Object[] fields = new Object[4];
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int id = SafeParcelReader.getFieldId(header);
            Object value = readField(parcel, header, id);
            // A null from readField means this kind does not use the field, so its bytes are
            // skipped to reach the next header.
            if (value == null) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                fields[id] = value;
            }
        }
        // Checks that reading stopped exactly at the end position; SafeParcelReader throws a parse
        // exception if it did not.
        SafeParcelReader.ensureAtEnd(parcel, end);
        switch (kind) {
            // Kinds 0, 1 and 3 read no fields, because readField returns null for them, so they
            // build empty objects.
            case 0:
                return new ParcelHeaderBase();
            case 1:
                return new ParcelableData();
            case 3:
                return new EmptyParcelable();
            case 7:
                return new ResultParcel(intOf(fields[1]), (ArrayList) fields[2]);
            case 8:
                return new ActivityResultStatus(intOf(fields[1]), intOf(fields[2]), (Intent) fields[3]);
            case 12:
                return new ParcelableResult(intOf(fields[1]), (ConnectionResult) fields[2], (BundleParcelable) fields[3]);
            case 21:
                // readBoolean's boxed result for true is the cached Boolean.TRUE, so the identity
                // test works, and an absent field gives false.
                return new ParcelableCredential(fields[1] == Boolean.TRUE, (byte[]) fields[2], (String) fields[3]);
            case 22:
                return new BooleanParcelable(fields[1] == Boolean.TRUE);
            // Kind 27 and any kind not listed end up here. Only kind 27 fills fields 1 and 2, so
            // other kinds get an AccountIdentity of two nulls.
            default:
                return new AccountIdentity((String) fields[1], (String) fields[2]);
        }
    }

    /** The value of one field of this kind's type, or null for a field the type does not write. */
    private Object readField(Parcel parcel, int header, int id) {
        switch (kind) {
            case 7:
                // For example, a kind 7 parcel that holds field 1 = 4 and no field 2 yields
                // ResultParcel(4, null).
                if (id == 1) return SafeParcelReader.readInt(parcel, header);
                if (id != 2) return null;
                ArrayList items = new ArrayList();
                // This class's class loader is used to load the classes of the list's parcelable
                // items.
                SafeParcelReader.readList(parcel, header, items, getClass().getClassLoader());
                return items;
            case 8:
                if (id == 1 || id == 2) return SafeParcelReader.readInt(parcel, header);
                return id == 3 ? SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR) : null;
            case 12:
                if (id == 1) return SafeParcelReader.readInt(parcel, header);
                if (id == 2) return SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                return id == 3 ? SafeParcelReader.createParcelable(parcel, header, BundleParcelable.CREATOR) : null;
            case 21:
                if (id == 1) return SafeParcelReader.readBoolean(parcel, header);
                if (id == 2) return SafeParcelReader.createByteArray(parcel, header);
                return id == 3 ? SafeParcelReader.createString(parcel, header) : null;
            case 22:
                return id == 1 ? SafeParcelReader.readBoolean(parcel, header) : null;
            case 27:
                return id == 1 || id == 2 ? SafeParcelReader.createString(parcel, header) : null;
            default:
                return null;
        }
    }

    private static int intOf(Object value) {
        // A missing int field defaults to 0.
        return value == null ? 0 : (Integer) value;
    }

    @Override
    public final Object[] newArray(int size) {
        // This must stay in step with createFromParcel: each kind's array type is the class built
        // there.
        switch (kind) {
            case 0:
                return new ParcelHeaderBase[size];
            case 1:
                return new ParcelableData[size];
            case 3:
                return new EmptyParcelable[size];
            case 7:
                return new ResultParcel[size];
            case 8:
                return new ActivityResultStatus[size];
            case 12:
                return new ParcelableResult[size];
            case 21:
                return new ParcelableCredential[size];
            case 22:
                return new BooleanParcelable[size];
            default:
                return new AccountIdentity[size];
        }
    }
}
