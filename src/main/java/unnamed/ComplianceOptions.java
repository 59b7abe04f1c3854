/*
 * Immutable value holding four compliance fields, compared by value and written as a
 * SafeParcelable with field ids 1 to 4. equals and hashCode use the same four fields, so equal
 * instances hash equally. CREATOR is the Parcelable.Creator the platform uses to rebuild instances
 * from a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

public final class ComplianceOptions extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ComplianceOptions> CREATOR = new GetServiceRequestWriter(3);

    public final int callerProductId;
    public final int dataOwnerProductId;

    public final boolean isUserData;
    public final int processingReason;

    /**
     * The parameter order puts processingReason before isUserData, which differs from the order
     * the fields are declared in.
     */
    public ComplianceOptions(int callerProductId, int dataOwnerProductId, int processingReason, boolean isUserData) {
        this.callerProductId = callerProductId;
        this.dataOwnerProductId = dataOwnerProductId;
        this.processingReason = processingReason;
        this.isUserData = isUserData;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ComplianceOptions)) {
            return false;
        }
        ComplianceOptions complianceOptions = (ComplianceOptions) obj;
        return this.callerProductId == complianceOptions.callerProductId && this.dataOwnerProductId == complianceOptions.dataOwnerProductId && this.processingReason == complianceOptions.processingReason && this.isUserData == complianceOptions.isUserData;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.callerProductId), Integer.valueOf(this.dataOwnerProductId), Integer.valueOf(this.processingReason), Boolean.valueOf(this.isUserData)});
    }

    @Override
    public final String toString() {
        return "ComplianceOptions{callerProductId=" + this.callerProductId + ", dataOwnerProductId=" + this.dataOwnerProductId + ", processingReason=" + this.processingReason + ", isUserData=" + this.isUserData + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The field ids 1 to 4 define the parcel layout, so the reading side must use the same
        // ids; renumbering them breaks parcels written with the old layout.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.callerProductId);
        SafeParcelWriter.writeInt(parcel, 2, this.dataOwnerProductId);
        SafeParcelWriter.writeInt(parcel, 3, this.processingReason);
        SafeParcelWriter.writeBoolean(parcel, 4, this.isUserData);
        // Must receive the start value returned by beginObjectHeader.
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
