/*
 * Show listener that expands the sheet by reusing SheetShowListener and then starts the refresh
 * through the handler.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Opens the details sheet fully when it shows and starts its refresh. */
public final class SheetShowTask implements DialogInterface.OnShowListener {
    public final BottomSheetDialog dialog;
    public final Handler handler;
    public final Runnable refreshTask;
    public final int kind;

    public SheetShowTask(BottomSheetDialog dialog, Handler handler, Runnable refreshTask, int kind) {
        this.dialog = dialog;
        this.handler = handler;
        this.refreshTask = refreshTask;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface d) {
        new SheetShowListener(kind, dialog).onShow(d);
        // post queues the task on the handler's thread instead of running it inline, so the first
        // refresh runs after onShow returns; SheetDismissListener removes it on dismiss.
        handler.post(refreshTask);
    }
}
