/*
 * Hides a progress indicator while keeping its layout space, and sets showStartTime to -1 so the
 * view no longer counts as shown.
 */
package unnamed;

import android.view.View;

public final class HideRunnable implements Runnable {
    public final ProgressIndicatorView view;

    public HideRunnable(ProgressIndicatorView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.INVISIBLE);
        view.showStartTime = -1;
    }
}
