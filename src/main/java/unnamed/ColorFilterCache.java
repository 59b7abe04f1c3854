/*
 * An LruCache of PorterDuffColorFilter objects keyed by an Integer. Once it holds more than
 * maxSize entries, the least recently used one is evicted.
 */
package unnamed;

import android.graphics.PorterDuffColorFilter;
import android.util.LruCache;

/**
 * The most recently used colour filters, keyed by colour and mode.
 */
public final class ColorFilterCache extends LruCache<Integer, PorterDuffColorFilter> {
    public ColorFilterCache(int maxSize) {
        super(maxSize);
    }
}
