package unnamed;

import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowPaints {
    public int ambientAlpha;
    public final Paint ambientPaint;
    public final Paint blurPaint;
    public final Paint clearPaint;
    public int outlineAlpha;
    public final Path path;
    public int spotAlpha;
    public final Paint shadowPaint;
    /**
     * The color arrays start zero-filled and match their position arrays in length: 3 and 4.
     */
    public static final int[] SHADOW_COLORS = new int[3];
    public static final float[] SHADOW_POSITIONS = new float[]{0f, 0.5F, 1f};
    public static final int[] SPOT_COLORS = new int[4];
    public static final float[] SPOT_POSITIONS;

    static {
        // The spot gradient repeats 0 at the first two stops.
        float[] positions = new float[]{0f, 0f, 0.5F, 1f};
        SPOT_POSITIONS = positions;
    }

    public ShadowPaints() {
        int clearColor = 0;
        Path path = new Path();
        this.path = path;
        Paint clearPaint = new Paint();
        this.clearPaint = clearPaint;
        Paint ambientPaint = new Paint();
        this.ambientPaint = ambientPaint;
        // Runs before shadowPaint exists; this is fine because setShadowColor only touches
        // ambientPaint.
        this.setShadowColor(-16777216);
        this.clearPaint.setColor(clearColor);
        Paint filledPaint = new Paint(4);
        this.shadowPaint = filledPaint;
        filledPaint.setStyle(Paint.Style.FILL);
        // The copy takes shadowPaint's flags and fill style as they are now; later changes to
        // shadowPaint do not reach it.
        Paint blurPaint = new Paint(this.shadowPaint);
        this.blurPaint = blurPaint;
    }

    // Derives the three shadow tones from the given color with alphas 68, 20 and 0.
    public final void setShadowColor(int color) {
        int color2 = ColorHelper.withAlpha(color, 68);
        this.ambientAlpha = color2;
        int spotAlpha = ColorHelper.withAlpha(color, 20);
        this.spotAlpha = spotAlpha;
        int outlineColor = ColorHelper.withAlpha(color, 0);
        this.outlineAlpha = outlineColor;
        // Only the ambient paint is updated here; the other two values are only stored.
        this.ambientPaint.setColor(this.ambientAlpha);
    }
}
