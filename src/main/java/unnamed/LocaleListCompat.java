/*
 * A small value type around a platform LocaleList, built from a comma-separated string of language
 * tags. Equality, hashing and text form all come from the wrapped list.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {
    public static final LocaleListCompat EMPTY;
    public final LocaleListWrapper impl;

    static {
        EMPTY = new LocaleListCompat(new LocaleListWrapper(new LocaleList(new Locale[0])));
    }

    public LocaleListCompat(LocaleListWrapper localeListWrapper) {
        this.impl = localeListWrapper;
    }

    public static LocaleListCompat forLanguageTags(String list) {
        // Null input and empty input both return the shared EMPTY instance, not a new object.
        if (list == null || list.isEmpty()) {
            return EMPTY;
        }
        // The -1 limit keeps trailing empty parts, so "en,fr," splits into three parts instead of
        // two.
        String[] tags = list.split(",", -1);
        int length = tags.length;
        Locale[] locales = new Locale[length];
        for (int i = 0; i < length; i++) {
            locales[i] = Locale.forLanguageTag(tags[i]);
        }
        return new LocaleListCompat(new LocaleListWrapper(new LocaleList(locales)));
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof LocaleListCompat) {
            return this.impl.equals(((LocaleListCompat) obj).impl);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is taken from the inner LocaleList, while equals compares the wrapper objects.
        return this.impl.localeList.hashCode();
    }

    @Override
    public final String toString() {
        return this.impl.localeList.toString();
    }
}
