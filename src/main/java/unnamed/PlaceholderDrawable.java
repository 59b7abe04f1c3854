/*
 * Fills its bounds with a grey whose shade follows a cosine over PULSE_MS, counted from creation.
 * While scheduled is true, it keeps itself animating by posting itself as its own frame callback.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * What an image view shows while its photo loads: a dark block whose shade pulses once every 1.2
 * s. While scheduled it redraws itself about once a frame; VehicleImageLoader stops it.
 */
public final class PlaceholderDrawable extends Drawable implements Runnable {
    public static final long PULSE_MS = 1200L;

    public boolean scheduled;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This is fixed at construction, so every instance starts its pulse at its darkest shade.
     */
    public final long startTime = SystemClock.uptimeMillis();
    public int alpha = 255;

    @Override
    public void draw(Canvas canvas) {
        // The phase runs from 0 to just under 1 across each 1200 ms period.
        float phase = ((SystemClock.uptimeMillis() - startTime) % PULSE_MS) / (float) PULSE_MS;
        // The shade goes from 42 at phase 0 to 66 at phase 0.5. For example, 1500 ms in gives
        // phase 0.25; the cosine is 0, so the shade is 42 + round(12) = 54.
        int shade = 0x2A + Math.round(0x18 * (0.5f - 0.5f * (float) Math.cos(phase * 2 * Math.PI)));
        // Alpha goes into the colour itself, so setAlpha fades the whole block.
        paint.setColor(Color.argb(alpha, shade, shade, shade));
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void run() {
        // Clearing scheduled ends the chain at the next run, with no repost.
        if (!scheduled) return;
        invalidateSelf();
        // Each run posts the next one about 16 ms later, which is roughly one redraw per frame.
        scheduleSelf(this, SystemClock.uptimeMillis() + 16L);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Any alpha below 255 reports translucent, so the content behind it still gets drawn.
        return alpha == 255 ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
    }
}
