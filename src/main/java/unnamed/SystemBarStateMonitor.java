/*
 * Holds a detector view, a listener list and the last system bar insets; both insets start at
 * Insets.NONE until real values are stored.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;

import java.util.ArrayList;

/**
 * Watches the system bars through a detector view and keeps their last insets, visible and
 * stable, for its listener groups.
 */
public final class SystemBarStateMonitor {
    public final View view;
    public final ArrayList listeners = new ArrayList();
    public Insets insets = Insets.NONE;
    public Insets insetsIgnoringVisibility = Insets.NONE;

    public SystemBarStateMonitor(View view) {
        this.view = view;
    }
}
