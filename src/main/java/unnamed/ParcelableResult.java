package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableResult extends ParcelableBase {
  public static final Parcelable.Creator<ParcelableResult> CREATOR = new CreatorFactory(12);

  public final int version;

  public final ContextHolder primary;

  public final ResultExtras secondary;

  public ParcelableResult(int version, ContextHolder primary, ResultExtras secondary) {
    this.version = version;
    this.primary = primary;
    this.secondary = secondary;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Fields go out with ids 1 to 3 between this header and finishObjectHeader. Readers match on
    // these ids, so they must stay stable.
    int start = ParcelWriter.beginObjectHeader(dest, 20293);
    // The field header declares 4 bytes, matching the single int written next.
    ParcelWriter.writeFieldHeader(dest, 1, 4);
    dest.writeInt(version);
    ParcelWriter.writeParcelable(dest, 2, primary, flags);
    ParcelWriter.writeParcelable(dest, 3, secondary, flags);
    ParcelWriter.finishObjectHeader(dest, start);
  }
}
