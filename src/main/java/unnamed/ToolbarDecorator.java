package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/**
 * Keeps the toolbar in line with the display option bits and the stored title, logo and icons.
 */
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
        // The XOR keeps only the bits that changed. For example, old 10 and new 12 give 6, so only
        // bits 2 and 4 are applied.
        int navigationContentDescription = options ^ this.displayOptions;
        this.displayOptions = options;
        if (navigationContentDescription != 0) {
            Toolbar toolbar2 = this.toolbar;
            if ((navigationContentDescription & 4) != 0) {
                if ((options & 4) != 0) {
                    // The description is set before the icon. A null navigation icon falls back to
                    // the default.
                    this.updateNavigationDescription();
                }
                if ((this.displayOptions & 4) != 0) {
                    if (this.navigationIcon != null) {
                        drawable = this.navigationIcon;
                    } else {
                        drawable = this.defaultNavigationIcon;
                    }
                    toolbar2.setNavigationIcon(drawable);
                } else {
                    toolbar2.setNavigationIcon(null);
                }
            }
            // The logo depends on both bit 1 and bit 2, so it is recomputed when either one
            // changes.
            if ((navigationContentDescription & 3) != 0) {
                this.updateLogo();
            }
            if ((navigationContentDescription & 8) != 0) {
                if ((options & 8) != 0) {
                    toolbar2.setTitle(this.title);
                    toolbar2.setSubtitle(this.subtitle);
                } else {
                    toolbar2.setTitle(null);
                    toolbar2.setSubtitle(null);
                }
            }
            // Without a custom view, bit 16 is recorded but nothing is added. A custom view set
            // later is added only when bit 16 changes again.
            if ((navigationContentDescription & 16) != 0 && this.customView != null) {
                if ((options & 16) != 0) {
                    toolbar2.addView(this.customView);
                } else {
                    toolbar2.removeView(this.customView);
                }
            }
        }
    }

    public final void updateNavigationDescription() {
        if ((this.displayOptions & 4) != 0) {
            // A null or empty description falls back to the default resource.
            if (TextUtils.isEmpty(this.navigationDescription)) {
                this.toolbar.setNavigationContentDescription(this.defaultNavigationDescriptionRes);
            } else {
                this.toolbar.setNavigationContentDescription(this.navigationDescription);
            }
        }
    }

    public final void updateLogo() {
        Drawable drawable;
        // Bit 2 shows a logo, and bit 1 picks the custom logo over the default. A null custom logo
        // also falls back to the default.
        if ((this.displayOptions & 2) != 0) {
            if ((this.displayOptions & 1) != 0) {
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
