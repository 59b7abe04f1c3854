package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.oops.wheelhub.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CarouselDebugDecoration extends RecyclerView.ItemDecoration {
    public final Paint debugPaint = new Paint();
    public final List debugItems = Collections.unmodifiableList(new ArrayList());

    public CarouselDebugDecoration() {
        debugPaint.setStrokeWidth(5.0f);
        debugPaint.setColor(-65281);
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView) {
        // The resource dimension overrides the 5.0 stroke width set in the constructor, on every
        // draw.
        float dimension = recyclerView.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width);
        Paint paint = this.debugPaint;
        paint.setStrokeWidth(dimension);
        for (Object debugItem : debugItems) {
            debugItem.getClass();
            // Arguments are packed ARGB color ints, blended at ratio 0.0.
            paint.setColor(ColorConversion.blendColors(-65281, -16776961, 0.0f));
            int i;
            // A horizontal carousel gets a line at x = 0. Otherwise it is drawn at y = 0.
            if (((CarouselLayoutManager) recyclerView.getLayoutManager()).isHorizontal()) {
                CarouselScrollHelper carouselScrollHelper = CarouselScrollHelper.of((CarouselLayoutManager) recyclerView.getLayoutManager());
                // Mode 0 spans the full height here. Every other mode is inset by the top and
                // bottom padding.
                switch (carouselScrollHelper.mode) {
                    case 0:
                        i = 0;
                        break;
                    default:
                        i = carouselScrollHelper.carouselManager.getPaddingTop();
                        break;
                }
                float f = i;
                CarouselScrollHelper carouselScrollHelper2 = CarouselScrollHelper.of((CarouselLayoutManager) recyclerView.getLayoutManager());
                int i2;
                switch (carouselScrollHelper2.mode) {
                    case 0:
                        i2 = carouselScrollHelper2.carouselManager.getHeight();
                        break;
                    default:
                        CarouselLayoutManager manager = carouselScrollHelper2.carouselManager;
                        i2 = manager.getHeight() - manager.getPaddingBottom();
                        break;
                }
                canvas.drawLine(0.0f, f, 0.0f, i2, paint);
            } else {
                CarouselScrollHelper carouselScrollHelper3 = CarouselScrollHelper.of((CarouselLayoutManager) recyclerView.getLayoutManager());
                // In this axis it is the other way round: mode 0 is inset by the left and right
                // padding, and other modes span the full width.
                switch (carouselScrollHelper3.mode) {
                    case 0:
                        i = carouselScrollHelper3.carouselManager.getPaddingLeft();
                        break;
                    default:
                        i = 0;
                        break;
                }
                float f3 = i;
                CarouselScrollHelper carouselScrollHelper4 = CarouselScrollHelper.of((CarouselLayoutManager) recyclerView.getLayoutManager());
                int i3;
                switch (carouselScrollHelper4.mode) {
                    case 0:
                        CarouselLayoutManager manager = carouselScrollHelper4.carouselManager;
                        i3 = manager.getWidth() - manager.getPaddingRight();
                        break;
                    default:
                        i3 = carouselScrollHelper4.carouselManager.getWidth();
                        break;
                }
                canvas.drawLine(f3, 0.0f, i3, 0.0f, paint);
            }
        }
    }
}
