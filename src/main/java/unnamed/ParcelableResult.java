/*
 * Parcelable result that pairs a version number with a ConnectionResult and a BundleParcelable.
 * writeToParcel stores them in SafeParcel form as fields 1, 2 and 3, and CREATOR must read those
 * same field ids back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.ConnectionResult;

public final class ParcelableResult extends BaseDataHolder {
  public static final Parcelable.Creator<ParcelableResult> CREATOR = new CreatorFactory(12);

  public final int version;

  public final ConnectionResult primary;

  public final BundleParcelable secondary;

  public ParcelableResult(int version, ConnectionResult primary, BundleParcelable secondary) {
    this.version = version;
    this.primary = primary;
    this.secondary = secondary;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The returned start position lets finishObjectHeader go back and fill in the object's total
    // length.
    int start = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeInt(dest, 1, version);
    // With writeNull false, a null field is left out of the parcel rather than written as null.
    SafeParcelWriter.writeParcelable(dest, 2, primary, flags, false);
    SafeParcelWriter.writeParcelable(dest, 3, secondary, flags, false);
    SafeParcelWriter.finishObjectHeader(dest, start);
  }
}
