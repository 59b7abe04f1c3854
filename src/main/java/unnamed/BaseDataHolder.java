/*
 * Abstract base for safe-parcelable data types; it adds no members of its own.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class BaseDataHolder extends AbstractSafeParcelable {
}
