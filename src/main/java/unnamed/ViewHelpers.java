/*
 * Static view helpers; the one shown attaches a long-press handler and a tooltip to a checkable
 * image button together, so the two stay in step.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.TooltipCompat;

import com.google.android.material.internal.CheckableImageButton;

/**
 * Has no state; the helpers are called statically.
 */
public final class ViewHelpers {
    /**
     * The icon takes long presses only when it has a handler, and shows its description as a
     * tooltip.
     */
    public static void applyIconState(CheckableImageButton icon, View.OnLongClickListener onLongClick, CharSequence description) {
        icon.setOnLongClickListener(onLongClick);
        // A null handler also turns long-clickability off, so a long press on the icon is not
        // taken at all when there is no handler.
        icon.setLongClickable(onLongClick != null);
        // The tooltip is set whether or not there is a handler.
        TooltipCompat.setTooltipText(icon, description);
    }
}
