/*
 * Layout params carrying per-child flags plus a view index and type. Each constructor only passes
 * its arguments to CustomLayoutParams, so all flags start false and both ints zero.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class RecyclerLayoutParams extends CustomLayoutParams {
    public boolean updated;
    public int viewIndex;
    public int viewType;
    public boolean invalid;
    public boolean removed;
    public boolean insetsDirty;

    public RecyclerLayoutParams(int w, int h) {
        super(w, h);
    }

    public RecyclerLayoutParams(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public RecyclerLayoutParams(ViewGroup.LayoutParams src) {
        super(src);
    }
}
