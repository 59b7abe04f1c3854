/*
 * Sums element hash codes the way Set.hashCode is defined.
 */
package unnamed;

import java.util.Set;

/**
 * The set hash code: the sum of its elements' hash codes, null counting as 0.
 */
public final class SetUtil {
    public static int hashCodeOf(Set set) {
        int hash = 0;
        for (Object element : set) {
            // For example, {"a", null} gives 97 + 0 = 97; the sum wraps on overflow.
            hash += element == null ? 0 : element.hashCode();
        }
        return hash;
    }
}
