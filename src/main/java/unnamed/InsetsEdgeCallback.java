/*
 * Bottom sheet callback that recomputes the sheet's top padding on every state change and slide,
 * and once when a window is attached through setWindow.
 */
package unnamed;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Pads an edge-to-edge bottom sheet in the window below the status bar while it reaches under it.
 */
public final class InsetsEdgeCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final View sheet;
    /**
     * Fixed at construction; every padding pass reads this same snapshot.
     */
    public final WindowInsetsCompat insets;
    /**
     * Only checked for null in setWindow; the padding itself reads insets, not the window.
     */
    public Window window;

    public InsetsEdgeCallback(View sheet, WindowInsetsCompat insets) {
        this.sheet = sheet;
        this.insets = insets;
    }

    public void setWindow(Window window) {
        this.window = window;
        if (window != null) {
            pad(sheet);
        }
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        pad(bottomSheet);
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        pad(bottomSheet);
    }

    private void pad(View bottomSheet) {
        int top = insets.getSystemWindowInsetTop();
        // How far the status bar reaches below the sheet top: top inset 80 with sheet top 30 gives
        // 50; sheet top 100 gives 0 after the max.
        int overlap = Math.max(0, top - bottomSheet.getTop());
        // Only the top padding changes; left, right and bottom padding are kept.
        bottomSheet.setPadding(bottomSheet.getPaddingLeft(), overlap, bottomSheet.getPaddingRight(), bottomSheet.getPaddingBottom());
    }
}
