package unnamed;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Outline for the image view; creates l from m on first use and reuses it on later calls.
 */
public final class ShapeOutlineProvider extends ViewOutlineProvider {
    public final Rect clipRect = new Rect();
    public final ShapeableImageView view;

    public ShapeOutlineProvider(ShapeableImageView view) {
        this.view = view;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        ShapeableImageView shapeableImageView = this.view;
        // Leaves the outline unset while m is null.
        if (shapeableImageView.m == null) {
            return;
        }
        if (shapeableImageView.l == null) {
            shapeableImageView.l = new SheetCallback(shapeableImageView.m);
        }
        RectF rectF = shapeableImageView.f;
        Rect rect = this.clipRect;
        // Rounds f into one reused Rect, so no Rect is created for each outline request.
        rectF.round(rect);
        shapeableImageView.l.setBounds(rect);
        shapeableImageView.l.getOutline(outline);
    }
}
