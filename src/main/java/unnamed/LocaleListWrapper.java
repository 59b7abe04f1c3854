package unnamed;

import android.os.LocaleList;

/**
 * Gives a LocaleList equality, hashing and string form through a wrapper.
 */
public final class LocaleListWrapper {
    public final LocaleList localeList;

    public LocaleListWrapper(LocaleList localeList) {
        this.localeList = localeList;
    }

    /**
     * Compares the wrapped locale lists for equality.
     */
    @Override
    public boolean equals(Object other) {
        return localeList.equals(((LocaleListWrapper) other).localeList);
    }

    /**
     * Returns a hash code value for comparisons.
     */
    @Override
    public int hashCode() {
        // Consistent with equals, because both delegate to the wrapped list.
        return localeList.hashCode();
    }

    /**
     * Returns a string representation.
     */
    @Override
    public String toString() {
        return localeList.toString();
    }
}
