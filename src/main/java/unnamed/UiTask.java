package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.material.textfield.TextInputLayout;

public final class UiTask implements Runnable {
    @Override public void run() {
        // kind_ decides the cast of target_: 0 is SystemBarStateMonitor, 1 is TextInputLayout, otherwise
        // VehicleViewHolder.
        switch (kind_) {
            case 0:
                View child = ((SystemBarStateMonitor) target_).view; ViewParent parent = child.getParent();
                // Detaches only when the parent is a ViewGroup; a view with no parent is left
                // alone.
                if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(child);
                break;
            case 1: ((TextInputLayout) target_).getEditText().requestLayout(); break;
            // Skipped when the holder's photo turns are stopped.
            default: VehicleViewHolder holder = (VehicleViewHolder) target_; if (!holder.isPaused) holder.showNextPhoto(1);
        }
    }
    public UiTask(int kind, Object target) { kind_ = kind; target_ = target; }
    public final int kind_;
    public final Object target_;
}
