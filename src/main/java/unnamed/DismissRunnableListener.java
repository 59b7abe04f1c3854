/*
 * Adapts a Runnable into a dialog dismiss listener. The Runnable runs each time the dialog reports
 * a dismissal, whatever caused it.
 */
package unnamed;

import android.content.DialogInterface;

public final class DismissRunnableListener implements DialogInterface.OnDismissListener {
    public final Runnable runnable;

    public DismissRunnableListener(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.runnable.run();
    }
}
