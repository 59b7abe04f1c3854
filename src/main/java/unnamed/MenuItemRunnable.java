/*
 * Closes the menu held by next, if there is one, and then opens the item's submenu through the
 * given menu.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

/**
 * Runs when the pointer rests on an item of a cascading menu: the deeper menu closes and the
 * item's submenu opens.
 */
public final class MenuItemRunnable implements Runnable {
    public final TaggedCallback owner;
    public final CascadingMenuInfo next;
    public final MenuItemImpl item;
    public final MenuBuilder menu;

    public MenuItemRunnable(TaggedCallback owner, CascadingMenuInfo next, MenuItemImpl item, MenuBuilder menu) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (next != null) {
            // close(false) closes only that menu rather than every open menu in the chain.
            next.menu.close(false);
        }
        // Disabled items and items without a submenu get only the close above.
        if (item.isEnabled() && item.hasSubMenu()) {
            menu.performItemAction(item, 4);
        }
    }
}
