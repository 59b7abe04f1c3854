/*
 * Holds the paints, path and gradient tables used to draw a shadow. The constructor creates every
 * paint and starts with black-derived tones; setShadowColor can rederive them later.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowPaints {
    public int startColor;
    public final Paint ambientPaint;
    public final Paint blurPaint;
    public final Paint clearPaint;
    public int endColor;
    public final Path path;
    public int middleColor;
    public final Paint shadowPaint;
    /**
     * The color tables start as zeros and the positions are fixed; the repeated 0 in the spot
     * positions makes the first color start at the very edge.
     */
    public static final int[] SHADOW_COLORS = new int[3];
    public static final float[] SHADOW_POSITIONS = new float[]{0f, 0.5F, 1f};
    public static final int[] SPOT_COLORS = new int[4];
    public static final float[] SPOT_POSITIONS = new float[]{0f, 0f, 0.5F, 1f};

    public ShadowPaints() {
        this.path = new Path();
        this.clearPaint = new Paint();
        this.ambientPaint = new Paint();
        // Called before shadowPaint exists, which works because it only touches ambientPaint,
        // created on the previous line.
        this.setShadowColor(Color.BLACK);
        this.clearPaint.setColor(Color.TRANSPARENT);
        this.shadowPaint = new Paint(Paint.DITHER_FLAG);
        this.shadowPaint.setStyle(Paint.Style.FILL);
        // Copies shadowPaint's dither flag and fill style.
        this.blurPaint = new Paint(this.shadowPaint);
    }

    // Derives the three shadow tones from the given color with alphas 68, 20 and 0.
    public final void setShadowColor(int color) {
        // Alpha 68 of 255 is about 27 percent, 20 about 8 percent, and 0 fully transparent.
        this.startColor = ColorHelper.withAlpha(color, 68);
        this.middleColor = ColorHelper.withAlpha(color, 20);
        this.endColor = ColorHelper.withAlpha(color, 0);
        this.ambientPaint.setColor(this.startColor);
    }
}
