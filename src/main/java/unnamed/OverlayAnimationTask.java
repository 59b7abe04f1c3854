/*
 * Runnable that moves the action bar container of an ActionBarOverlayLayout vertically. Mode 0
 * animates it back to translation zero, and any other mode animates it upward by its own height.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.R;
import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class OverlayAnimationTask implements Runnable {
    public final int mode;
    public final ActionBarOverlayLayout layout;

    public OverlayAnimationTask(ActionBarOverlayLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override 
    public final void run() {
        switch (this.mode) {
            case 0:
                // Stops any running offset animation first so only the new animator moves the bar.
                View actionBarBottom = layout.findViewById(R.id.action_bar_container);
                actionBarBottom.animate().cancel();
                actionBarBottom.animate().translationY(0.0f);
                break;
            default:
                View actionBarTop = layout.findViewById(R.id.action_bar_container);
                actionBarTop.animate().cancel();
                // Example: a container 56 px tall animates to translationY -56, so its bottom edge
                // ends at its original top edge.
                actionBarTop.animate().translationY(-actionBarTop.getHeight());
                break;
        }
    }
}
