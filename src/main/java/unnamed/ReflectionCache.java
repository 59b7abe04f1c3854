/*
 * Resolves reflective handles into the activity thread once, at class load. Every lookup catches
 * any failure and gives null, so callers must null-check each handle before use.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * The activity-thread members an activity relaunch needs, looked up once; null where this platform
 * lacks one.
 */
public final class ReflectionCache {
    /**
     * Lets any thread post work to the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * This is declared before the method handles because method() reads it during static
     * initialization. Moved below them, it would still be null there, and every method handle
     * would be null.
     */
    public static final Class<?> activityThread = find("android.app.ActivityThread");
    /**
     * Both fields are looked up on Activity itself and made accessible.
     */
    public static final Field mainThreadField = field("mMainThread");
    public static final Field tokenField = field("mToken");
    public static final Method stopActivityMethod = method("performStopActivity", IBinder.class, boolean.class, String.class);
    /**
     * A two-argument form for platforms that lack the three-argument one. Either handle may be
     * null.
     */
    public static final Method stopActivityFallbackMethod = method("performStopActivity", IBinder.class, boolean.class);
    /**
     * This is looked up only on API 26 and 27. On every other level it is null, and no lookup is
     * made.
     */
    public static final Method relaunchMethod = Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1
            ? method("requestRelaunchActivity", IBinder.class, List.class, List.class, int.class, boolean.class, Configuration.class, Configuration.class, boolean.class, boolean.class)
            : null;

    private static Class<?> find(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable t) {
            return null;
        }
    }

    private static Field field(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method method(String name, Class<?>... types) {
        if (activityThread == null) {
            return null;
        }
        try {
            Method method = activityThread.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }
}
