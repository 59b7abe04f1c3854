/*
 * Bottom sheet dialog that keeps its behavior from construction and looks up its sheet container
 * view each time it starts.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom sheet dialog that exposes its behavior, its sheet and its edge-to-edge callback.
 */
public class InsetsBottomSheetDialog extends BottomSheetDialog {
    /**
     * Never set in this class; it stays null until assigned from outside.
     */
    public InsetsEdgeCallback edgeCallback;
    public final BottomSheetBehavior behavior;
    public View sheetContainer;

    public InsetsBottomSheetDialog(Context context) {
        super(context);
        // getBehavior is called once here and the same behavior is reused afterwards.
        behavior = getBehavior();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Looked up after super.onStart; before the first start sheetContainer is null.
        sheetContainer = findViewById(com.google.android.material.R.id.design_bottom_sheet);
    }
}
