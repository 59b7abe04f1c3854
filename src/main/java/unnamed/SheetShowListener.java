/*
 * On show, switches the sheet's behavior to the expanded state so the sheet opens at full height
 * instead of its collapsed peek height.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Opens the details sheet fully when it shows. */
public final class SheetShowListener implements DialogInterface.OnShowListener {
    public final BottomSheetDialog dialog;

    public SheetShowListener(int kind, BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface d) {
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
