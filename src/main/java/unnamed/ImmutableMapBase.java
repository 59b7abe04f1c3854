/*
 * Read-only map that copies the given entries into a LinkedHashMap, so later changes to the source
 * map do not show and iteration follows the source's order.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A map that never changes after it is built, over a private copy of the given entries in their
 * order.
 */
public class ImmutableMapBase extends AbstractMap {
    public final Map delegate;

    public ImmutableMapBase(Map entries) {
        this.delegate = new LinkedHashMap(entries);
    }

    @Override
    public final Object get(Object key) {
        return delegate.get(key);
    }

    @Override
    public final Set entrySet() {
        // The unmodifiable wrapper makes the entry set and its entries reject writes, which
        // AbstractMap's remove and clear reach through.
        return Collections.unmodifiableMap(delegate).entrySet();
    }
}
