/*
 * Measures a text label with a TextPaint whose style is set through TextStyle. It reports style
 * changes to an owning view that is held only weakly, so the label does not keep that view
 * reachable.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public final class TextLabel {

    public final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public final PaintCallback paintCallback = new PaintCallback(this);
    public TextStyle style;
    public float textWidth;
    public float textHeight;
    public boolean needsLayout = true;

    public WeakReference ownerRef = new WeakReference(null);

    public TextLabel(StatefulView owner) {
        this.ownerRef = new WeakReference(owner);
    }

    public final void setStyle(TextStyle style, Context context) {
        // Nothing happens when the same style instance is set again.
        if (this.style != style) {
            this.style = style;

            WeakReference ref = this.ownerRef;
            TextStyle currentStyle = this.style;

            if (currentStyle != null) {
                // The measure state is applied first, then the owner's drawable state is copied
                // into the paint, so the draw state is resolved against the view's current state.
                currentStyle.applyMeasureState(context, this.paint, this.paintCallback);

                StatefulView ownerView = (StatefulView) ref.get();
                if (ownerView != null) {
                    this.paint.drawableState = ownerView.getState();
                }

                currentStyle.applyDrawState(context, this.paint, this.paintCallback);
                this.needsLayout = true;
            }

            // The owner is notified even when the new style is null.
            StatefulView ownerView = (StatefulView) ref.get();
            if (ownerView != null) {
                ownerView.onTextStyleChanged();
                ownerView.onStateChange(ownerView.getState());
            }
        }
    }

    public final void setText(String text) {
        if (text != null) {
            // Width comes from measureText, and height from the magnitude of the font ascent. A
            // null text gives 0 for both.
            this.textWidth = this.paint.measureText(text, 0, text.length());
        } else this.textWidth = 0;

        if (text != null) {
            float ascent = this.paint.getFontMetrics().ascent;
            this.textHeight = Math.abs(ascent);
        } else this.textHeight = 0;

        this.needsLayout = false;
    }
}
