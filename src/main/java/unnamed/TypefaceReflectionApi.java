/*
 * Builds typefaces by reflection through a non-public static Typeface method.
 * obtainCreateFromFamiliesWithDefaultMethod finds the method whose parameters are an array of the
 * font-family class, a String and two ints. createFromFamiliesWithDefault puts one family into
 * such an array and invokes that method.
 */
package unnamed;

import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompatApi26Impl;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class TypefaceReflectionApi extends TypefaceCompatApi26Impl {
    @Override
    public final Method obtainCreateFromFamiliesWithDefaultMethod(Class fontFamily) throws NoSuchMethodException {
        // Array.newInstance(...).getClass() produces the array type of fontFamily, which the
        // parameter list needs.
        Method method = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", Array.newInstance(fontFamily, 1).getClass(), String.class, Integer.TYPE, Integer.TYPE);
        method.setAccessible(true);
        return method;
    }

    @Override
    public final Typeface createFromFamiliesWithDefault(Object family) {
        try {
            Object families = Array.newInstance(mFontFamily, 1);
            Array.set(families, 0, family);
            // The receiver is null because the method is static. The call passes sans-serif as the
            // name and -1 for both int arguments.
            return (Typeface) mCreateFromFamiliesWithDefault.invoke(null, families, "sans-serif", -1, -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Reflection failures are wrapped as unchecked exceptions, so callers do not have to
            // handle checked ones.
            throw new RuntimeException(e);
        }
    }
}
