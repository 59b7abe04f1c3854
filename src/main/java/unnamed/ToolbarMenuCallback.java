/*
 * Callback a toolbar uses to report item selection and menu mode changes.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * A toolbar's menu callback: item selection and the menu's mode changes.
 */
public interface ToolbarMenuCallback {
    boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

    void onToolbarMenuOpen(MenuBuilder menu);
}
