package unnamed;

import android.view.MenuItem;

/**
 * Receives item clicks and content changes from a MenuBuilder.
 */
public interface MenuActionListener {
    void onMenuItemClick(MenuBuilder menuBuilder, MenuItem menuItem);

    void onMenuChanged(MenuBuilder menuBuilder, MenuItemData menuItemData);
}
