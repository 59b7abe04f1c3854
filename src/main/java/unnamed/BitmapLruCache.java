package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapLruCache extends LruCache<String, Bitmap> {
	/** Entries are measured in kilobytes, at least one each. */
	@Override
	public final int sizeOf(final String key, final Bitmap value) {
		// A 1023-byte bitmap counts as 1, so no entry ever weighs 0.
		return Math.max(1, value.getByteCount() / 1024);
	}

	/**
	 * max is a budget in kilobytes, matching sizeOf.
	 */
	public BitmapLruCache(final int max) {
		super(max);
	}
}
