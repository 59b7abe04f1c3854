/*
 * Gives reflective access to declared fields and single-parameter methods whatever their access
 * modifiers. get and set look the field up through field, which calls setAccessible before
 * returning it, and call does the same for a method. Every reflective failure, such as a missing
 * member or a refused access, is rethrown as an unchecked IllegalStateException wrapping the
 * cause, so callers need no checked handling.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads and writes library fields, and calls library methods, that have no public access, for the
 * copies of that library's own code.
 */
public final class HiddenFields {
    /**
     * For a static field owner may be null, as with Field.get; for an instance field owner must be
     * an instance of type.
     */
    public static Object get(Object owner, Class<?> type, String name) {
        try {
            return field(type, name).get(owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void set(Object owner, Class<?> type, String name, Object value) {
        try {
            field(type, name).set(owner, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object call(Object owner, Class<?> type, String name, Class<?> parameterType, Object argument) {
        try {
            // getDeclaredMethod and getDeclaredField see only members declared on type itself, not
            // inherited ones, so type must be the declaring class.
            Method method = type.getDeclaredMethod(name, parameterType);
            method.setAccessible(true);
            return method.invoke(owner, argument);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }
}
