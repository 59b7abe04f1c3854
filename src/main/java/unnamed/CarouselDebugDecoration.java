/*
 * Item decoration that draws debug lines for a Material carousel in a magenta-derived paint. On
 * each draw it takes the stroke width from a dimension resource and then draws one line for each
 * debug item. The line's end points come from a CarouselScrollHelper built from the carousel's
 * layout manager, whose mode decides whether padding is left out. Horizontal carousels get a
 * vertical line spanning the height, and other carousels get a horizontal line spanning the width.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.oops.wheelhub.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CarouselDebugDecoration extends RecyclerView.ItemDecoration {
    /**
     * One paint is reused for every line. Its colour is set again for each item.
     */
    public final Paint debugPaint = new Paint();
    /**
     * One line is drawn per entry on each draw pass.
     */
    public final List debugItems = Collections.unmodifiableList(new ArrayList());

    public CarouselDebugDecoration() {
        debugPaint.setStrokeWidth(5.0f);
        debugPaint.setColor(Color.MAGENTA);
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView) {
        // The resource width replaces the 5px set in the constructor every time the decoration
        // draws.
        float dimension = recyclerView.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width);
        Paint paint = this.debugPaint;
        paint.setStrokeWidth(dimension);
        for (Object debugItem : debugItems) {
            debugItem.getClass();
            paint.setColor(ColorConversion.blendColors(Color.MAGENTA, Color.BLUE, 0.0f));
            int lineStart;
            // A horizontal carousel gets a line at x = 0. Otherwise it is drawn at y = 0.
            if (((CarouselLayoutManager) recyclerView.getLayoutManager()).isHorizontal()) {
                // A separate helper is obtained for each end of the line, both from the same
                // layout manager.
                CarouselScrollHelper startHelper = CarouselScrollHelper.of((CarouselLayoutManager) recyclerView.getLayoutManager());
                // In mode 0 the line starts at the top edge. In any other mode it starts below the
                // top padding.
                switch (startHelper.mode) {
                    case 0:
                        lineStart = 0;
                        break;
                    default:
                        lineStart = startHelper.carouselManager.getPaddingTop();
                        break;
                }
                CarouselScrollHelper endHelper = CarouselScrollHelper.of((CarouselLayoutManager) recyclerView.getLayoutManager());
                int lineEnd;
                // In mode 0 the line runs the full height. Otherwise it stops above the bottom
                // padding, so a height of 500 with 20 padding ends at 480.
                switch (endHelper.mode) {
                    case 0:
                        lineEnd = endHelper.carouselManager.getHeight();
                        break;
                    default:
                        CarouselLayoutManager manager = endHelper.carouselManager;
                        lineEnd = manager.getHeight() - manager.getPaddingBottom();
                        break;
                }
                canvas.drawLine(0.0f, lineStart, 0.0f, lineEnd, paint);
            } else {
                CarouselScrollHelper startHelper = CarouselScrollHelper.of((CarouselLayoutManager) recyclerView.getLayoutManager());
                // The rule is flipped here: mode 0 starts after the left padding, and any other
                // mode starts at 0.
                switch (startHelper.mode) {
                    case 0:
                        lineStart = startHelper.carouselManager.getPaddingLeft();
                        break;
                    default:
                        lineStart = 0;
                        break;
                }
                CarouselScrollHelper endHelper = CarouselScrollHelper.of((CarouselLayoutManager) recyclerView.getLayoutManager());
                int lineEnd;
                // Mode 0 stops before the right padding. Otherwise the line reaches the full
                // width.
                switch (endHelper.mode) {
                    case 0:
                        CarouselLayoutManager manager = endHelper.carouselManager;
                        lineEnd = manager.getWidth() - manager.getPaddingRight();
                        break;
                    default:
                        lineEnd = endHelper.carouselManager.getWidth();
                        break;
                }
                canvas.drawLine(lineStart, 0.0f, lineEnd, 0.0f, paint);
            }
        }
    }
}
