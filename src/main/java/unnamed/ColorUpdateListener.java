package unnamed;

import android.animation.ValueAnimator;
import android.graphics.PorterDuff;

/**
 * Paints a home tab's icon and label with each colour of its animation and remembers the colour,
 * so the next animation starts from what is shown.
 */
public final class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object host;
    public final Object item;

    public ColorUpdateListener(Object host, Object item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int color = (Integer) animation.getAnimatedValue();
        ItemInfo tab = (ItemInfo) item;
        tab.color = color;
        tab.icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        tab.label.setTextColor(color);
    }
}
