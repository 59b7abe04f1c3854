/*
 * Looks up Trace.isTagEnabled(long) by reflection once, when the class loads; traceMethod stays
 * null wherever getMethod finds no public method of that signature.
 */
package unnamed;

import android.os.Trace;

import java.lang.reflect.Method;

/**
 * Trace's isTagEnabled(long), where the platform has it.
 */
public final class TraceHelper {
    public static final Method traceMethod = find();

    private static Method find() {
        try {
            return Trace.class.getMethod("isTagEnabled", long.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
