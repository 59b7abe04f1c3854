/*
 * Forwards each PopupWindow dismissal to the owning helper by calling its dismiss method.
 */
package unnamed;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final PopupMenuHelper owner;

    public PopupDismissListener(PopupMenuHelper popupMenuHelper) {
        this.owner = popupMenuHelper;
    }

    @Override
    public final void onDismiss() {
        this.owner.dismiss();
    }
}
