package unnamed;

/**
 * View that displays one MenuItemData and can be rebound to another.
 */
public interface MenuItemView {

	MenuItemData getItemData();

	void setItemData(MenuItemData itemData);
}
