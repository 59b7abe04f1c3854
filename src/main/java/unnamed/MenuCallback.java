/*
 * MenuPopup returns onMenuOpen's result from the presenter's onOpenSubMenu unchanged.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Told when a menu closes and when a submenu opens.
 */
public interface MenuCallback {
    void onDismiss(MenuBuilder menu, boolean allMenusAreClosing);

    boolean onMenuOpen(MenuBuilder subMenu);
}
