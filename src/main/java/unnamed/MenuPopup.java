/*
 * Stores popup settings in fields through its setters and builds a fresh MenuPopupHelper on every
 * show. Each helper gets the gravity, the icon and dismiss settings, and an adapter from
 * MenuCallback to the helper's presenter callback. Setters only store values, so a change made
 * while the popup is showing takes effect at the next show. dismiss, isShowing and getController
 * all go through the last helper. Before the first show they do nothing, return false or return
 * null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.R;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.view.menu.MenuPresenter;

/**
 * A menu popup configured by setters and shown through AppCompat's MenuPopupHelper.
 */
public abstract class MenuPopup implements DismissablePopup {
    public final Context context;
    public final int popupStyleRes;
    public final boolean overflowOnly;
    public MenuBuilder menu;
    public View anchorView;
    public PopupWindow.OnDismissListener dismissListener;
    public MenuCallback callback;
    public boolean overlapAnchor;
    public int gravity = Gravity.START;
    public boolean forceShowIcon;
    /**
     * Null means no offset was set, so show uses the helper's default placement; the boxed type
     * lets 0 count as a set offset.
     */
    public Integer horizontalOffset;
    /**
     * Used only when horizontalOffset is set.
     */
    public int verticalOffset;
    public Rect epicenter;
    /**
     * Replaced by each show; null until the first one.
     */
    public MenuPopupHelper helper;

    protected MenuPopup(Context context, MenuBuilder menu, View anchorView, int popupStyleRes, boolean overflowOnly) {
        this.context = context;
        this.menu = menu;
        this.anchorView = anchorView;
        this.popupStyleRes = popupStyleRes;
        this.overflowOnly = overflowOnly;
    }

    public void setMenu(MenuBuilder menu) {
        this.menu = menu;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setCallback(MenuCallback callback) {
        this.callback = callback;
    }

    public void setOverlapAnchor(boolean overlapAnchor) {
        this.overlapAnchor = overlapAnchor;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setForceShowIcon(boolean forceShowIcon) {
        this.forceShowIcon = forceShowIcon;
    }

    public void setHorizontalOffset(int offset) {
        this.horizontalOffset = offset;
    }

    public void setVerticalOffset(int offset) {
        this.verticalOffset = offset;
    }

    @Override
    public void show() {
        helper = new MenuPopupHelper(context, menu, anchorView, overflowOnly, R.attr.popupMenuStyle, popupStyleRes);
        helper.setGravity(gravity);
        helper.setForceShowIcon(forceShowIcon);
        helper.setOnDismissListener(dismissListener);
        // Copied into a local so the presenter callback keeps the callback set at show time, even
        // if setCallback changes it later.
        MenuCallback menuCallback = callback;
        if (menuCallback != null) {
            helper.setPresenterCallback(new MenuPresenter.Callback() {
                @Override
                public void onCloseMenu(MenuBuilder closed, boolean allMenusAreClosing) {
                    menuCallback.onDismiss(closed, allMenusAreClosing);
                }

                @Override
                public boolean onOpenSubMenu(MenuBuilder subMenu) {
                    return menuCallback.onMenuOpen(subMenu);
                }
            });
        }
        if (horizontalOffset == null) {
            helper.show();
            return;
        }
        // MenuPopupHelper shifts right-aligned popups left by the anchor width itself.
        int x = horizontalOffset;
        // getAbsoluteGravity turns START or END into LEFT or RIGHT by the anchor's layout
        // direction, so END in a left-to-right layout counts as right. Example: offset 10 on a
        // 120-wide anchor with right gravity gives x = 130.
        if ((Gravity.getAbsoluteGravity(gravity, anchorView.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
            x += anchorView.getWidth();
        }
        helper.show(x, verticalOffset);
    }

    @Override
    public void dismiss() {
        // Before the first show there is no helper, and dismiss does nothing.
        if (helper != null) {
            helper.dismiss();
        }
    }

    @Override
    public boolean isShowing() {
        return helper != null && helper.isShowing();
    }

    @Override
    public ListView getController() {
        return helper != null ? helper.getListView() : null;
    }
}
