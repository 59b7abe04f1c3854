/*
 * Blends every entry of the activity's price background drawables from the start color toward the
 * end color as the animation's float value changes, running once per animation frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.oops.wheelhub.BookingActivity;

public final class BookingColorAnimator implements ValueAnimator.AnimatorUpdateListener {
  public final BookingActivity activity;

  public final int startColor;

  public final int endColor;

  public BookingColorAnimator(BookingActivity activity, int startColor, int endColor) {
    this.activity = activity;
    this.startColor = startColor;
    this.endColor = endColor;
  }

  @Override public final void onAnimationUpdate(ValueAnimator animation) {
    float value = ((Float) animation.getAnimatedValue()).floatValue();
    // The animated value is scaled by 0.62 and clamped to 0..1, so a value of 1.0 gives intensity
    // 0.62 and the end color is reached only once the value is about 1.61 or more.
    float intensity = Math.max(0.0f, Math.min(1.0f, value * 0.62f));
    int r = Math.round(Color.red(startColor) + (Color.red(endColor) - Color.red(startColor)) * intensity);
    int g = Math.round(Color.green(startColor) + (Color.green(endColor) - Color.green(startColor)) * intensity);
    int b = Math.round(Color.blue(startColor) + (Color.blue(endColor) - Color.blue(startColor)) * intensity);
    // Color.rgb builds an opaque color, so any alpha in either input color is dropped.
    int finalColor = Color.rgb(r, g, b);
    // Each entry is cast to GradientDrawable, so anything else in the collection throws
    // ClassCastException.
    for (Object drawable : activity.priceBackgroundDrawables) {
      ((GradientDrawable) drawable).setColor(finalColor);
    }
  }
}
