/*
 * Holds entries in a LinkedHashMap, which keeps their insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class ValueMap {
    public final LinkedHashMap entries = new LinkedHashMap();
}
