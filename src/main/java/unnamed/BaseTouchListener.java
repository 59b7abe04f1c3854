/*
 * Lets a drag that starts on a source view open a popup and carry on into it without lifting the
 * finger. getPopup wraps the subclass's DismissablePopup as a ShowableListMenu, which
 * ForwardingListener can show, dismiss and feed touches to through its list. When forwarding
 * starts, the result of performClick decides whether forwarding goes on.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.view.menu.ShowableListMenu;
import androidx.appcompat.widget.ForwardingListener;

/**
 * Forwards a drag from a source view into the popup that getDelegate returns; performClick runs
 * when forwarding starts.
 */
public abstract class BaseTouchListener extends ForwardingListener {
    protected BaseTouchListener(View src) {
        super(src);
    }

    public abstract DismissablePopup getDelegate();

    public abstract boolean performClick();

    @Override
    public ShowableListMenu getPopup() {
        // getDelegate is called once for each getPopup call, and the returned wrapper keeps that
        // one popup.
        DismissablePopup popup = getDelegate();
        return new ShowableListMenu() {
            @Override
            public void show() {
                popup.show();
            }

            @Override
            public void dismiss() {
                popup.dismiss();
            }

            @Override
            public boolean isShowing() {
                return popup.isShowing();
            }

            @Override
            public ListView getListView() {
                return popup.getController();
            }
        };
    }

    @Override
    protected boolean onForwardingStarted() {
        return performClick();
    }
}
