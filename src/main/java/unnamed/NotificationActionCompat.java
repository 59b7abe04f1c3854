package unnamed;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import com.oops.wheelhub.R;

import java.lang.reflect.InvocationTargetException;

/**
 * Notification action with a fixed phone icon. Both showsUserInterface and allowGeneratedReplies
 * always end up true, and extras starts as an empty Bundle.
 */
public final class NotificationActionCompat {
    public final PendingIntent actionIntent;
    public boolean allowGeneratedReplies;
    public final Bundle extras;
    public IconCompat icon;
    public int iconResId;
    public final boolean showsUserInterface;
    public final CharSequence title;

    public NotificationActionCompat(String str, PendingIntent pendingIntent) {
        IconCompat iconCompat = IconCompat.createWithResource(null, "", R.drawable.common_full_open_on_phone);
        Bundle bundle = new Bundle();
        this.allowGeneratedReplies = true;
        this.icon = iconCompat;
        if (iconCompat != null) {
            int i = iconCompat.mType;
            // A stored type of TYPE_UNKNOWN means the type must be read from the wrapped icon object.
            if (i == IconCompat.TYPE_UNKNOWN) {
                Object obj = iconCompat.toIcon();
                // Icon.getType is public from API 28. Earlier releases reach it through
                // reflection.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    i = ((Icon) obj).getType();
                } else {
                    try {
                        i = ((Integer) obj.getClass().getMethod("getType", new Class[0]).invoke(obj, new Object[0])).intValue();
                    } catch (IllegalAccessException e) {
                        Log.e("IconCompat", "Unable to get icon type " + obj, e);
                        i = IconCompat.TYPE_UNKNOWN;
                    } catch (InvocationTargetException e2) {
                        Log.e("IconCompat", "Unable to get icon type " + obj, e2);
                        i = IconCompat.TYPE_UNKNOWN;
                    } catch (NoSuchMethodException e3) {
                        Log.e("IconCompat", "Unable to get icon type " + obj, e3);
                        i = IconCompat.TYPE_UNKNOWN;
                    }
                }
            }
            // Only a resource icon records its resource id. Any other type leaves iconResId at 0.
            if (i == Icon.TYPE_RESOURCE) {
                this.iconResId = iconCompat.getResId();
            }
        }
        this.title = str != null && str.length() > 5120 ? str.subSequence(0, 5120) : str;
        this.actionIntent = pendingIntent;
        this.extras = bundle;
        this.showsUserInterface = true;
        this.allowGeneratedReplies = true;
    }
}
