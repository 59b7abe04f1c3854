/*
 * Extends MenuPopup with a main-thread handler and a list of the menus it shows.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;

/**
 * The menu popup used on wide displays, whose menu is given later through setMenu; submenu
 * openings are posted on handler, and menuItems lists the menus shown.
 */
public final class CascadingMenuPopup extends MenuPopup {
    public final Handler handler;
    public final ArrayList menuItems = new ArrayList();

    public CascadingMenuPopup(Context context, View anchorView, int popupStyleRes, boolean overflowOnly) {
        // No menu is given to the superclass here.
        super(context, null, anchorView, popupStyleRes, overflowOnly);
        // The handler is built on the context's main looper, so work posted to it runs on the UI
        // thread.
        handler = new Handler(context.getMainLooper());
    }
}
