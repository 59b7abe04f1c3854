/*
 * Holds either a loaded Typeface with status 0, or a status with a null typeface; the constructor
 * used decides which.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontResult {
	public final int status;
	public final Typeface typeface;

	public FontResult(int status) {
		this.typeface = null;
		this.status = status;
	}

	public FontResult(Typeface typeface) {
		this.typeface = typeface;
		this.status = 0;
	}
}
