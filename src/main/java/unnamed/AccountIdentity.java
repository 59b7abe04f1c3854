/*
 * Holds an account identifier and a secret as an immutable parcelable value. The constructor
 * checks both strings before storing them. Two instances are equal when both strings match, and
 * hashCode uses the same two fields, so equal values hash alike. writeToParcel stores the
 * identifier as safe-parcel field 1 and the secret as field 2.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

public final class AccountIdentity extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AccountIdentity> CREATOR = new CreatorFactory(27);
    public final String identifier;
    public final String secret;

    public AccountIdentity(String identifier, String secret) {
        Preconditions.checkNotNull(identifier, "Account identifier cannot be null");
        // The identifier is stored trimmed, so " alice " and "alice" build equal objects, and an
        // all-blank identifier fails the empty check. The secret is kept exactly as given.
        String trimmed = identifier.trim();
        Preconditions.checkNotEmpty(trimmed, "Account identifier cannot be empty");
        this.identifier = trimmed;
        Preconditions.checkNotEmpty(secret);
        this.secret = secret;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AccountIdentity)) {
            return false;
        }
        AccountIdentity accountIdentity = (AccountIdentity) obj;
        if (Objects.equal(this.identifier, accountIdentity.identifier) && Objects.equal(this.secret, accountIdentity.secret)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.identifier, this.secret});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader returns the start position that finishObjectHeader needs to write the
        // object's length, so the two calls must enclose the field writes.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.identifier, false);
        SafeParcelWriter.writeString(parcel, 2, this.secret, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
