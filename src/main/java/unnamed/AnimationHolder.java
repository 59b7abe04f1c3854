/*
 * Keeps an activity's AppCompat delegate together with its action-mode bar view, animator, popup
 * and container, all public and set from outside after construction.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * An activity's AppCompat delegate with its action-mode bar: the bar view, its fade animator, the
 * popup it may sit in and the content container.
 */
public class AnimationHolder {
    public final AppCompatDelegate delegate;
    public ActionBarContextView view;
    public ViewPropertyAnimatorCompat animator;
    public PopupWindow popup;
    public ViewGroup container;

    public AnimationHolder(AppCompatDelegate delegate) {
        this.delegate = delegate;
    }

    /** Applies the current day/night mode to the activity. */
    public final boolean apply(boolean allowRecreation, boolean isLocalNightMode) {
        // The result is whatever the delegate's applyDayNight returns.
        return delegate.applyDayNight();
    }
}
