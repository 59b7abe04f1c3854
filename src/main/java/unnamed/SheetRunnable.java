package unnamed;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Kind 0 writes position to a ParcelWriter. Any other kind applies position to a
 * SideSheetBehavior's view.
 */
public final class SheetRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int position;

    public SheetRunnable(int position, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int i = this.position;
        Object obj = this.target;
        switch (kind) {
            case 0:
                ((ParcelWriter) obj).write(i);
                break;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) obj;
                java.lang.ref.Reference reference = sideSheetBehavior.p;
                View view = null;
                // The view reference may be unset or already cleared. In either case nothing
                // happens.
                if (reference != null) {
                    view = (View) reference.get();
                }
                if (view != null) {
                    sideSheetBehavior.y(view, i, false);
                }
                break;
        }
    }
}
