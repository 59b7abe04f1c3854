/*
 * Holds a toolbar action menu's state in public fields; isMenuShowing tells whether the overflow
 * popup exists and is currently on screen.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

/**
 * The action menu presenter of a toolbar: its menu, the submenu it opened, its callback and its
 * overflow popup.
 */
public class ActionMenuPresenter {
    public MenuBuilder menu;
    public int openSubMenuId;
    public MenuCallback callback;
    public MenuPopupHelper overflowPopup;

    public final boolean isMenuShowing() {
        // With no popup made yet, the menu counts as not showing.
        return overflowPopup != null && overflowPopup.isShowing();
    }
}
