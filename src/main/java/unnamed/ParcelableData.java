package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Parcelable that writes only an empty object header.
 */
public final class ParcelableData extends AbstractSafeParcelable {
  /**
   * Creates instances from a {@link Parcel}.
   */
  public static final Parcelable.Creator<ParcelableData> CREATOR = new CreatorFactory(1);

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // Throws NullPointerException on a null dest before anything is written.
    dest.getClass();
    // Nothing is written between header start and finish, so the object carries no fields.
    int header = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.finishObjectHeader(dest, header);
  }
}
