/*
 * When a sheet is dismissed, removes any posts of the refresh task still waiting on the handler.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;

/** Stops the open sheet's refresh once the sheet is gone. */
public final class SheetDismissListener implements DialogInterface.OnDismissListener {
    public final Handler handler;
    public final Runnable refreshTask;

    public SheetDismissListener(Handler handler, Runnable refreshTask) {
        this.handler = handler;
        this.refreshTask = refreshTask;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only queued posts are removed; a run already under way finishes.
        handler.removeCallbacks(refreshTask);
    }
}
