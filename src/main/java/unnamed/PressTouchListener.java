/*
 * Animates an icon's scale in response to raw touch events. The icon is resolved from an ItemInfo
 * holder or taken directly from the target.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback for a navigation item: the icon shrinks a little while a finger is down and
 * springs back on release. The touch is never consumed, so the click still happens. The target is
 * the icon itself or a home tab (ItemInfo) holding it.
 */
public final class PressTouchListener implements View.OnTouchListener {
    public final Object target;

    public PressTouchListener(int kind, Object target) {
        this.target = target;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The icon is looked up again on every event, so if an ItemInfo gets a new icon, the new
        // one is the one that animates.
        View icon = target instanceof ItemInfo ? ((ItemInfo) target).icon : (View) target;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            icon.animate().scaleX(0.88f).scaleY(0.88f).setDuration(90).start();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // CANCEL also restores the scale. Otherwise an interrupted press would leave the icon
            // at 0.88. The new animation on scaleX and scaleY replaces a press animation still
            // running.
            icon.animate().scaleX(1f).scaleY(1f).setDuration(160).start();
        }
        return false;
    }
}
