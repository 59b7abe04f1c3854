/*
 * Corner size that ignores the shape bounds and returns the same pixel value for every rectangle.
 * It has value-based equality and a text form such as 8.0px.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class FixedCornerSize implements CornerSize {
    public final float cornerSize;

    public FixedCornerSize(float cornerSize) {
        this.cornerSize = cornerSize;
    }

    @Override
    public final float getCornerSize(RectF bounds) {
        return this.cornerSize;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FixedCornerSize)) {
            return false;
        }
        FixedCornerSize other = (FixedCornerSize) o;
        // Exact float comparison, so 4.0 and 4.0001 count as different sizes.
        return this.cornerSize == other.cornerSize;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.cornerSize)});
    }

    @Override
    public final String toString() {
        return new StringBuilder().append(this.cornerSize).append("px").toString();
    }
}
