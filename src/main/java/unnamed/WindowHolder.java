/*
 * Wraps a window so that a closed action-bar menu can be reported to the window's callback.
 */
package unnamed;

import android.view.Window;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.menu.MenuBuilder;

/**
 * The window an action bar's menus belong to.
 */
public final class WindowHolder {
    /**
     * The window whose callback receives the panel-closed event.
     */
    public final Window window;

    public WindowHolder(Window window) {
        this.window = window;
    }

    /**
     * Tells the window's callback that the action bar's menu panel closed.
     */
    public void onCloseMenu(MenuBuilder menu) {
        // The callback is read at call time, so a callback set after construction is still used.
        Window.Callback callback = window.getCallback();
        // A window may have no callback; in that case nothing is reported and no exception is
        // thrown.
        if (callback != null) {
            // Reported under the support action bar feature id, so the callback knows which panel
            // closed.
            callback.onPanelClosed(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
        }
    }
}
