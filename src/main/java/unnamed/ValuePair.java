/*
 * Fixes androidx Pair to Object on both sides, so either value can be anything.
 */
package unnamed;

import androidx.core.util.Pair;

/**
 * An untyped pair of two values.
 */
public final class ValuePair extends Pair<Object, Object> {
    public ValuePair(Object first, Object second) {
        super(first, second);
    }
}
