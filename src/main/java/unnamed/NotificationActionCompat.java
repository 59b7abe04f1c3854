/*
 * Holds the values of a notification action: a title, a PendingIntent, an empty extras bundle and
 * one fixed drawable icon. The constructor works out the icon's kind. When the compat type is
 * unknown it reads the kind from the platform Icon object, and it stores a resource id only for
 * resource icons. Titles longer than 5120 characters are cut to that length.
 */
package unnamed;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import com.oops.wheelhub.R;

import java.lang.reflect.InvocationTargetException;

public final class NotificationActionCompat {
    public final PendingIntent actionIntent;
    public boolean allowGeneratedReplies;
    public final Bundle extras;
    public IconCompat icon;
    public int iconResId;
    public final boolean showsUserInterface;
    public final CharSequence title;

    public NotificationActionCompat(String title, PendingIntent pendingIntent) {
        // The icon is always the same drawable resource, whatever title or intent is passed in.
        IconCompat iconCompat = IconCompat.createWithResource(null, "", R.drawable.common_full_open_on_phone);
        this.allowGeneratedReplies = true;
        this.icon = iconCompat;
        if (iconCompat != null) {
            int type = iconCompat.mType;
            // A stored type of TYPE_UNKNOWN means the type must be read from the wrapped icon object.
            if (type == IconCompat.TYPE_UNKNOWN) {
                Object platformIcon = iconCompat.toIcon();
                // From API 28 Icon.getType is called directly. Below that the method is looked up
                // by reflection, and any reflective failure is logged and leaves the type unknown,
                // so iconResId stays 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    type = ((Icon) platformIcon).getType();
                } else {
                    try {
                        type = ((Integer) platformIcon.getClass().getMethod("getType", new Class[0]).invoke(platformIcon, new Object[0])).intValue();
                    } catch (IllegalAccessException e) {
                        Log.e("IconCompat", "Unable to get icon type " + platformIcon, e);
                        type = IconCompat.TYPE_UNKNOWN;
                    } catch (InvocationTargetException e2) {
                        Log.e("IconCompat", "Unable to get icon type " + platformIcon, e2);
                        type = IconCompat.TYPE_UNKNOWN;
                    } catch (NoSuchMethodException e3) {
                        Log.e("IconCompat", "Unable to get icon type " + platformIcon, e3);
                        type = IconCompat.TYPE_UNKNOWN;
                    }
                }
            }
            // Only a resource icon records its resource id. Any other type leaves iconResId at 0.
            if (type == Icon.TYPE_RESOURCE) {
                this.iconResId = iconCompat.getResId();
            }
        }
        // Example: a 6000-character title keeps its first 5120 characters, a 10-character title is
        // kept whole, and a null title stays null.
        this.title = title != null && title.length() > 5120 ? title.subSequence(0, 5120) : title;
        this.actionIntent = pendingIntent;
        // Each action gets its own new, empty extras bundle, and showsUserInterface is always
        // true.
        this.extras = new Bundle();
        this.showsUserInterface = true;
        this.allowGeneratedReplies = true;
    }
}
