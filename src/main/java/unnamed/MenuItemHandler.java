/*
 * Both methods receive the MenuBuilder, so one implementation can serve more than one menu.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * The menu callback a navigation bar gives its menu.
 */
public interface MenuItemHandler {
    boolean onNavigationItemSelected(MenuBuilder menu, MenuItem item);

    void onPrepareMenu(MenuBuilder menu);
}
