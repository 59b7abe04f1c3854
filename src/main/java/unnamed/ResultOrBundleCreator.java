/*
 * Rebuilds parcelled objects of one of two types, chosen by the kind given at construction. Kind 2
 * hands the whole parcel to ActivityResult. Every other kind reads a safe-parcel object whose
 * field 1 is a Bundle and wraps it in BundleParcelable.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Parcelable.Creator by kind: 2 reads an ActivityResult, any other kind a BundleParcelable.
 */
public final class ResultOrBundleCreator implements Parcelable.Creator {
    public final int kind;

    public ResultOrBundleCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        if (kind == 2) {
            return new ActivityResult(source);
        }
        // Reads the object header and returns the parcel position where this object's data ends.
        int end = SafeParcelReader.validateObjectHeader(source);
        Bundle bundle = null;
        while (source.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(source);
            if (SafeParcelReader.getFieldId(header) == 1) {
                // If field 1 appears more than once, the last bundle read wins; if it is absent,
                // the bundle stays null.
                bundle = SafeParcelReader.createBundle(source, header);
            } else {
                SafeParcelReader.skipUnknownField(source, header);
            }
        }
        SafeParcelReader.ensureAtEnd(source, end);
        return new BundleParcelable(bundle);
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 2 ? new ActivityResult[size] : new BundleParcelable[size];
    }
}
