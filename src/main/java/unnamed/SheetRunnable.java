package unnamed;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Kind 0 applies position as a BottomSheetBehavior's state. Any other kind applies it as a
 * SideSheetBehavior's state.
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
                ((BottomSheetBehavior) obj).setState(i);
                break;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) obj;
                // The view may be unset or already cleared; the state is then only recorded.
                sideSheetBehavior.setState(i);
                break;
        }
    }
}
