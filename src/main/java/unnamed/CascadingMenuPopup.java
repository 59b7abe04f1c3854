package unnamed;

import android.content.Context;
import android.view.View;

/**
 * The menu popup used on wide displays, whose menu is given later through setMenu.
 */
public final class CascadingMenuPopup extends MenuPopup {
    public CascadingMenuPopup(Context context, View anchorView, int popupStyleRes, boolean overflowOnly) {
        super(context, null, anchorView, popupStyleRes, overflowOnly);
    }
}
