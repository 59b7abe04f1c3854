/*
 * Builds and shows a menu popup for a MenuBuilder anchored to a view. getPopup creates the popup
 * lazily and caches it until dismiss clears it. Gravity, overlapAnchor and menuCallback are copied
 * into the popup only when it is built, so changes to them must come before the first getPopup or
 * showAt call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuBuilder;

import com.oops.wheelhub.R;

public class PopupMenuHelper {
    public final Context context;
    public final MenuBuilder menu;
    public View anchorView;
    public final boolean inline;
    public final int popupStyleRes;
    public MenuPopup popup;
    public PopupWindow.OnDismissListener dismissListener;
    public boolean overlapAnchor;
    public int gravity = Gravity.START;
    public final PopupDismissListener internalListener = new PopupDismissListener(this);
    public MenuCallback menuCallback;

    public PopupMenuHelper(Context context, MenuBuilder menu, View anchorView, boolean inline, int popupStyleRes, int themeRes) {
        this.context = context;
        this.menu = menu;
        this.anchorView = anchorView;
        this.inline = inline;
        this.popupStyleRes = popupStyleRes;
    }

    public final MenuPopup getPopup() {
        if (popup == null) {
            Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
            Point size = new Point();
            display.getRealSize(size);
            MenuPopup menuPopup;
            // A cascading popup is chosen when the smaller side of the real display size reaches
            // the abc_cascading_menus_min_smallest_width dimension; otherwise a standard popup is
            // built.
            if (Math.min(size.x, size.y) >= context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width)) {
                menuPopup = new CascadingMenuPopup(context, anchorView, popupStyleRes, inline);
            } else {
                menuPopup = new StandardMenuPopup(context, menu, anchorView, popupStyleRes, inline);
            }
            menuPopup.setMenu(menu);
            menuPopup.setOnDismissListener(internalListener);
            menuPopup.setAnchorView(anchorView);
            menuPopup.setCallback(menuCallback);
            menuPopup.setOverlapAnchor(overlapAnchor);
            menuPopup.setGravity(gravity);
            popup = menuPopup;
        }
        return popup;
    }

    public final boolean isShowing() {
        DismissablePopup p = popup;
        return p != null && p.isShowing();
    }

    /**
     * A showing popup is dismissed first, and its dismissal comes back here through
     * internalListener. Clearing the popup makes the next getPopup build a fresh one with the
     * current settings.
     */
    public void dismiss() {
        if (isShowing()) {
            popup.dismiss();
            return;
        }
        popup = null;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public final void showAt(int x, int y, boolean hasPosition, boolean forceShowIcon) {
        MenuPopup menuPopup = getPopup();
        menuPopup.setForceShowIcon(forceShowIcon);
        // Without a position, this call sets no offsets or epicenter; only the force-show-icon
        // flag changes before showing.
        if (hasPosition) {
            int xOffset = x;
            // Once the layout direction is resolved, right-aligned menus shift left by the anchor
            // width.
            if ((Gravity.getAbsoluteGravity(gravity, anchorView.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                xOffset -= anchorView.getWidth();
            }
            menuPopup.setHorizontalOffset(xOffset);
            menuPopup.setVerticalOffset(y);
            // The grace radius is half of 48dp in pixels, so density 2.0 gives 48 px and the
            // epicenter becomes a 96 px square centered on the offset point.
            int graceRadius = (int) ((context.getResources().getDisplayMetrics().density * 48.0f) / 2.0f);
            menuPopup.epicenter = new Rect(xOffset - graceRadius, y - graceRadius, xOffset + graceRadius, y + graceRadius);
        }
        menuPopup.show();
    }
}
