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

    /**
     * Null or empty input returns the shared EMPTY instance. The limit of -1 keeps trailing empty
     * entries, so "en," yields two locales.
     */
    public static LocaleListCompat forLanguageTags(String str) {
        if (str == null || str.isEmpty()) {
            return EMPTY;
        }
        String[] split = str.split(",", -1);
        int length = split.length;
        Locale[] localeArr = new Locale[length];
        for (int i = 0; i < length; i++) {
            String tag = split[i];
            localeArr[i] = Locale.forLanguageTag(tag);
        }
        return new LocaleListCompat(new LocaleListWrapper(new LocaleList(localeArr)));
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof LocaleListCompat) {
            return this.impl.equals(((LocaleListCompat) obj).impl);
        }
        return false;
    }

    /**
     * The hash comes from the wrapped LocaleList, while equals delegates to the wrapper. Both must
     * agree for use as map keys.
     */
    @Override
    public final int hashCode() {
        return this.impl.localeList.hashCode();
    }

    @Override
    public final String toString() {
        return this.impl.localeList.toString();
    }
}
