/*
 * Value object compared by content and written to a Parcel in the SafeParcelable field-id format.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;
import java.util.Objects;

public final class ParcelableCredential extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableCredential> CREATOR = new CreatorFactory(21);
    public final boolean verified;
    public final byte[] signature;
    public final String keyId;

    public ParcelableCredential(boolean verified, byte[] signature, String keyId) {
        // signature and keyId are required only when verified is true; an unverified instance may
        // hold null for either.
        if (verified) {
            Preconditions.checkNotNull(signature);
            Preconditions.checkNotNull(keyId);
        }
        this.verified = verified;
        this.signature = signature;
        this.keyId = keyId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParcelableCredential)) {
            return false;
        }
        ParcelableCredential other = (ParcelableCredential) obj;
        // Arrays.equals compares signature byte by byte, so two instances with separate but
        // identical arrays are equal.
        return this.verified == other.verified && Arrays.equals(this.signature, other.signature) && Objects.equals(this.keyId, other.keyId);
    }

    @Override
    public final int hashCode() {
        // Hashes the array by its content and the other fields with Objects.hash, so instances
        // that are equal under equals get the same hash.
        return Arrays.hashCode(this.signature) + (Objects.hash(Boolean.valueOf(this.verified), this.keyId) * 31);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields are written under ids 1 to 3 between beginObjectHeader and finishObjectHeader,
        // and the finish call records the object's total length.
        int objectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, this.verified);
        // With the last argument false, a null signature or keyId is left out of the parcel rather
        // than written as an explicit null.
        SafeParcelWriter.writeByteArray(parcel, 2, this.signature, false);
        SafeParcelWriter.writeString(parcel, 3, this.keyId, false);
        SafeParcelWriter.finishObjectHeader(parcel, objectHeader);
    }
}
