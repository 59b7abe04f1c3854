package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;

/**
 * View that displays one MenuItemImpl and can be rebound to another.
 */
public interface MenuItemView {

	MenuItemImpl getItemData();

	void setItemData(MenuItemImpl itemData);
}
