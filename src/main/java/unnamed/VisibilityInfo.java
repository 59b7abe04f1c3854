/*
 * Mutable holder for a view's start and end visibility and parent, plus flags for change and
 * fade-out.
 */
package unnamed;

import android.view.ViewGroup;

public final class VisibilityInfo {
    public boolean visibilityChanged;
    public boolean fadeOut;
    public int startVisibility;

    public ViewGroup startParent;
    public int endVisibility;
    public ViewGroup endParent;
}
