/*
 * Pairs one level of a cascading popup with its MenuBuilder, which is set once.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * A menu shown by a cascading popup, one per level.
 */
public final class CascadingMenuInfo {
    public final MenuBuilder menu;

    public CascadingMenuInfo(MenuBuilder menu) {
        this.menu = menu;
    }
}
