package unnamed;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Kind 0 sets state on a BottomSheetBehavior. Any other kind sets it on a
 * SideSheetBehavior.
 */
public final class SheetRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int state;

    public SheetRunnable(int state, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.state = state;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((BottomSheetBehavior) target).setState(state);
                break;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) target;
                // The view may be unset or already cleared; the state is then only recorded.
                sideSheetBehavior.setState(state);
                break;
        }
    }
}
