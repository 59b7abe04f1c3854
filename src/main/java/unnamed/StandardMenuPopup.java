/*
 * A MenuPopup subclass that adds nothing; it passes the menu, anchor, popup style and overflow
 * flag straight to its parent.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * The single-list menu popup used on narrow displays.
 */
public final class StandardMenuPopup extends MenuPopup {
    public StandardMenuPopup(Context context, MenuBuilder menu, View anchorView, int popupStyleRes, boolean overflowOnly) {
        super(context, menu, anchorView, popupStyleRes, overflowOnly);
    }
}
