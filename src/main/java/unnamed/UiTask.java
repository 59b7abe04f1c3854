package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.material.textfield.TextInputLayout;

public final class UiTask implements Runnable {
    @Override public void run() {
        // kind decides the cast of target: 0 is SystemBarStateMonitor, 1 is TextInputLayout, otherwise
        // VehicleViewHolder.
        switch (kind) {
            case 0:
                View child = ((SystemBarStateMonitor) target).view; ViewParent parent = child.getParent();
                // Detaches only when the parent is a ViewGroup; a view with no parent is left
                // alone.
                if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(child);
                break;
            case 1: ((TextInputLayout) target).getEditText().requestLayout(); break;
            // Skipped when the holder's photo turns are stopped.
            default: VehicleViewHolder holder = (VehicleViewHolder) target; if (!holder.isPaused) holder.showNextPhoto(1);
        }
    }
    public UiTask(int kind, Object target) { this.kind = kind; this.target = target; }
    public final int kind;
    public final Object target;
}
