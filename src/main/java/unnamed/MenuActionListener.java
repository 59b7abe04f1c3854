/*
 * Callback interface for menu item clicks and menu change notifications, each passed the
 * MenuBuilder involved.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

public interface MenuActionListener {
    void onMenuItemClick(MenuBuilder menuBuilder, MenuItem menuItem);

    void onMenuChanged(MenuBuilder menuBuilder, MenuItemImpl menuItemData);
}
