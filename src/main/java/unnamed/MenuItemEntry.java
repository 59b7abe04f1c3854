package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * A menu shown by a cascading popup, one per level.
 */
public final class MenuItemEntry {
    public final MenuBuilder menu;

    public MenuItemEntry(MenuBuilder menu) {
        this.menu = menu;
    }
}
