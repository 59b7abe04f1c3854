/*
 * Static helpers that read single edges of android.graphics.Insets, return WindowInsets.CONSUMED,
 * and throw exceptions whose messages are built by concatenation, so callers can raise an error in
 * one call. Each throwing helper always throws and never returns normally. Five shared instances
 * hold the values 15 to 19 for VariantCallback.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class InsetsHelper implements VariantCallback {
    /**
     * Each constant only stores its number in value.
     */
    public static final InsetsHelper VARIANT_15 = new InsetsHelper(15);
    public static final InsetsHelper VARIANT_16 = new InsetsHelper(16);
    public static final InsetsHelper VARIANT_17 = new InsetsHelper(17);
    public static final InsetsHelper VARIANT_18 = new InsetsHelper(18);
    public static final InsetsHelper VARIANT_19 = new InsetsHelper(19);
    public final int value;

    public InsetsHelper(int value) {
        this.value = value;
    }

    public static int getTop(Insets insets) {
        return insets.top;
    }

    /**
     * WindowInsets.CONSUMED and android.graphics.Insets exist only on API 29 and newer.
     */
    public static WindowInsets getConsumedInsets() {
        return WindowInsets.CONSUMED;
    }

    /**
     * No separator is added: value 300 with suffix " out of range" gives "Integer value 300 out of
     * range".
     */
    public static void throwIntegerError(long value, Object suffix) throws RequestException {
        throw new RequestException("Integer value " + value + suffix);
    }

    /**
     * The leading empty string makes + join text rather than add; null parts print as "null".
     */
    public static void throwIllegalState(Object first, Object second, Object third, Throwable cause) {
        throw new IllegalStateException("" + first + second + third, cause);
    }

    public static void throwIllegalStateWith(Object value, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * Parts are joined with no separators, e.g. ("Index: ", 5, ", Size: ", 3) gives "Index: 5,
     * Size: 3".
     */
    public static void throwIndexOutOfBounds(String prefix, int first, Object middle, int second) {
        throw new IndexOutOfBoundsException(new StringBuilder(prefix).append(first).append(middle).append(second).toString());
    }

    public static void throwIllegalArgumentWith(String prefix, Object first, Object second, Object third) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).append(third).toString());
    }

    public static int getRight(Insets insets) {
        return insets.right;
    }

    public static void throwIllegalStateMessage(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIllegalStateWithIndex(String prefix, int first, Object middle, int second) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(middle).append(second).toString());
    }

    public static int getBottom(Insets insets) {
        return insets.bottom;
    }
}
