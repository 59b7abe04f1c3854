/*
 * Keeps a SideSheetBehavior's state as one int written after the base saved state, and reads it
 * back from a Parcel; the CREATOR comes from ParcelCreatorHolder.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetSavedState extends SavedStateBase
{
    public static final Parcelable.Creator<SideSheetSavedState> CREATOR = new ParcelCreatorHolder( 8 );

    public final int sheetState;

    public SideSheetSavedState( Parcel parcel, ClassLoader classLoader )
    {
        super( parcel, classLoader );
        // Read after the superclass, matching the order in writeToParcel; changing either side
        // alone would misread the int.
        this.sheetState = parcel.readInt();
    }

    public SideSheetSavedState( SideSheetBehavior sideSheetBehavior )
    {
        super( AbsSavedState.EMPTY_STATE );
        this.sheetState = sideSheetBehavior.getState();
    }

    @Override
    public final void writeToParcel( Parcel parcel, int flags )
    {
        super.writeToParcel( parcel, flags );
        parcel.writeInt( this.sheetState );
    }
}
