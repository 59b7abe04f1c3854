/*
 * Applies action-bar display options to a Toolbar. setDisplayOptions compares the new bits with
 * the stored ones and touches only the affected parts, calling updateNavigationDescription and
 * updateLogo, which both read the stored displayOptions. The fields hold the chosen and default
 * icons, texts and custom view that those updates apply.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

public final class ToolbarDecorator implements ToolbarWrapper {
    public View customView;
    public int defaultNavigationDescriptionRes;
    public Drawable defaultNavigationIcon;
    public Drawable defaultLogo;
    public int displayOptions;
    public Drawable logo;
    public boolean menuPrepared;
    public ActionMenuPresenter menu;
    public CharSequence navigationDescription;
    public Drawable navigationIcon;
    public CharSequence subtitle;
    public CharSequence title;
    public boolean titleSet;
    public Toolbar toolbar;
    public Window.Callback windowCallback;

    // Applies only the option bits that changed: 4 navigation, 1 and 2 logo, 8 titles, 16 custom view.
    public final void setDisplayOptions(int options) {
        Drawable drawable;
        // XOR keeps only the changed bits: from 10 to 12 the result is 6, so navigation and logo
        // update while titles stay untouched.
        int changedOptions = options ^ this.displayOptions;
        // Stored before the helpers run, since they read displayOptions rather than the argument.
        this.displayOptions = options;
        if (changedOptions != 0) {
            if ((changedOptions & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
                if ((options & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
                    this.updateNavigationDescription();
                }
                if ((this.displayOptions & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
                    if (this.navigationIcon != null) {
                        drawable = this.navigationIcon;
                    } else {
                        drawable = this.defaultNavigationIcon;
                    }
                    // A set navigationIcon takes precedence over the default one.
                    this.toolbar.setNavigationIcon(drawable);
                } else {
                    this.toolbar.setNavigationIcon(null);
                }
            }
            if ((changedOptions & (ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO)) != 0) {
                this.updateLogo();
            }
            if ((changedOptions & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
                if ((options & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
                    this.toolbar.setTitle(this.title);
                    this.toolbar.setSubtitle(this.subtitle);
                } else {
                    this.toolbar.setTitle(null);
                    this.toolbar.setSubtitle(null);
                }
            }
            // With no custom view set, toggling this bit does nothing.
            if ((changedOptions & ActionBar.DISPLAY_SHOW_CUSTOM) != 0 && this.customView != null) {
                if ((options & ActionBar.DISPLAY_SHOW_CUSTOM) != 0) {
                    this.toolbar.addView(this.customView);
                } else {
                    this.toolbar.removeView(this.customView);
                }
            }
        }
    }

    /**
     * Does nothing unless home-as-up is on; a null or empty description falls back to the default
     * resource.
     */
    public final void updateNavigationDescription() {
        if ((this.displayOptions & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
            if (TextUtils.isEmpty(this.navigationDescription)) {
                this.toolbar.setNavigationContentDescription(this.defaultNavigationDescriptionRes);
            } else {
                this.toolbar.setNavigationContentDescription(this.navigationDescription);
            }
        }
    }

    /**
     * Shows the set logo only with both show-home and use-logo; show-home alone, or no set logo,
     * gives the default logo, and without show-home the logo is cleared.
     */
    public final void updateLogo() {
        Drawable drawable;
        if ((this.displayOptions & ActionBar.DISPLAY_SHOW_HOME) != 0) {
            if ((this.displayOptions & ActionBar.DISPLAY_USE_LOGO) != 0) {
                if (this.logo != null) {
                    drawable = this.logo;
                } else {
                    drawable = this.defaultLogo;
                }
            } else {
                drawable = this.defaultLogo;
            }
        } else {
            drawable = null;
        }
        this.toolbar.setLogo(drawable);
    }
}
