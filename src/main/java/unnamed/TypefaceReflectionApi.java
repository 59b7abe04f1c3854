package unnamed;

import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompatApi26Impl;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class TypefaceReflectionApi extends TypefaceCompatApi26Impl {
    @Override
    public final Method obtainCreateFromFamiliesWithDefaultMethod(Class cls) throws NoSuchMethodException {
        // Looks up the non-public Typeface method that takes an array of the family class, a
        // String and two ints. setAccessible allows the call.
        Method declaredMethod = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", Array.newInstance(cls, 1).getClass(), String.class, Integer.TYPE, Integer.TYPE);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }

    @Override
    public final Typeface createFromFamiliesWithDefault(Object obj) {
        try {
            Object newInstance = Array.newInstance(mFontFamily, 1);
            Array.set(newInstance, 0, obj);
            // The method is static, so the receiver is null. The families go in as a one-element
            // array with "sans-serif". Reflection failures are rethrown unchecked.
            return (Typeface) mCreateFromFamiliesWithDefault.invoke(null, newInstance, "sans-serif", -1, -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }
}
