package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class FocusRequestRunnable implements Runnable {
    public final int kind;
    public final View source;
    public final View target;

    public FocusRequestRunnable(View view, View view2, int i) {
        this.kind = i;
        this.source = view;
        this.target = view2;
    }

    @Override
    public final void run() {
        int i = this.kind;
        View view2 = this.target;
        View view3 = this.source;
        switch (i) {
            case 0:
                View findFocus = view3.findFocus();
                if (findFocus != null) {
                    // only act when the focused view lies inside the target
                    for (View view4 = findFocus; view4 != null; view4 = (View) view4.getParent()) {
                        if (view4 == view2) {
                            ((ViewGroup) view2).requestChildFocus(findFocus, findFocus);
                            return;
                        }
                        if (!(view4.getParent() instanceof View)) {
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                // Any other kind gives focus to target directly within source.
                ((ViewGroup) view3).requestChildFocus(view2, view2);
                return;
        }
    }
}
