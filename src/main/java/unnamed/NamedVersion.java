/*
 * Parcelable pair of a name and a version where a version of -1 means "use legacyVersion". equals,
 * hashCode, toString and writeToParcel all go through getVersion, so objects built with either
 * constructor compare equal when their effective versions match. E.g. ("x", 7, -1) and ("x", 7L)
 * both have effective version 7 and are equal.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

public final class NamedVersion extends AbstractSafeParcelable {
    public static final Parcelable.Creator<NamedVersion> CREATOR = new GetServiceRequestWriter(5);

    public final String name;
    public final int legacyVersion;
    public final long version;

    public NamedVersion(String name, int legacyVersion, long version) {
        this.name = name;
        this.legacyVersion = legacyVersion;
        this.version = version;
    }

    /**
     * -1 is the marker for "no long version", which sends reads to the int legacyVersion instead.
     */
    public final long getVersion() {
        long currentVersion = this.version;
        if (currentVersion == -1) {
            return this.legacyVersion;
        }
        return currentVersion;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof NamedVersion) {
            NamedVersion namedVersion = (NamedVersion) obj;
            String ownName = this.name;
            String otherName = namedVersion.name;
            // Two null names count as equal, and versions are compared after the -1 fallback.
            if (((ownName != null && ownName.equals(otherName)) || (ownName == null && otherName == null)) && getVersion() == namedVersion.getVersion()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash uses the same name and effective version as equals, so equal objects hash
        // alike.
        return Arrays.hashCode(new Object[]{this.name, Long.valueOf(getVersion())});
    }

    @Override
    public final String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        helper.add("name", this.name);
        helper.add("version", Long.valueOf(getVersion()));
        return helper.toString();
    }

    /**
     * Field 3 holds the effective version, so ("x", 7, -1) writes 7 into both fields 2 and 3,
     * while ("x", 7L) writes -1 and 7.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned start must be passed to finishObjectHeader, which fills in the object's
        // length so a reader can skip it.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // With writeNull false, a null name writes no field 1 at all.
        SafeParcelWriter.writeString(parcel, 1, this.name, false);
        // Field 2 is a 4-byte int; field 3 is an 8-byte long.
        SafeParcelWriter.writeInt(parcel, 2, this.legacyVersion);
        SafeParcelWriter.writeLong(parcel, 3, getVersion());
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    /**
     * legacyVersion is set to -1, so only version carries the value.
     */
    public NamedVersion(String name, long version) {
        this.name = name;
        this.version = version;
        this.legacyVersion = -1;
    }
}
