package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.animation.AnimationUtils;

/** ValueAnimator update listener that moves a side sheet margin from its start value to zero. */
public final class SideSheetAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final SideSheetBehavior sheet;
    public final ViewGroup.MarginLayoutParams params;
    public final int startMargin;
    public final View view;

    public SideSheetAnimationUpdater(SideSheetBehavior sheet, ViewGroup.MarginLayoutParams params, int startMargin, View view) {
        this.sheet = sheet;
        this.params = params;
        this.startMargin = startMargin;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The fraction is interpolated, so an overshooting interpolator could push the margin past
        // zero.
        float animatedFraction = animation.getAnimatedFraction();
        int margin = AnimationUtils.lerp(startMargin, 0,
                animatedFraction);
        // Writes the new margin into params; e.g. start 200 at fraction 0.25 gives 150. The sheet
        // edge is internal to SideSheetBehavior, so the margin at its default right edge moves.
        params.rightMargin = margin;
        // Margin changes take effect only after a new layout pass.
        view.requestLayout();
    }
}
