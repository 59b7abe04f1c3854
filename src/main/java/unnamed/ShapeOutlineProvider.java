package unnamed;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Outline for the image view; creates its shadow drawable from the view's shape on first use and
 * reuses it on later calls.
 */
public final class ShapeOutlineProvider extends ViewOutlineProvider {
    public final Rect clipRect = new Rect();
    public final ShapeableImageView view;
    public FilledShapeDrawable shadowDrawable;

    public ShapeOutlineProvider(ShapeableImageView view) {
        this.view = view;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        ShapeableImageView shapeableImageView = this.view;
        // Leaves the outline unset while the view has no shape.
        if (shapeableImageView.getShapeAppearanceModel() == null) {
            return;
        }
        if (this.shadowDrawable == null) {
            this.shadowDrawable = new FilledShapeDrawable(shapeableImageView.getShapeAppearanceModel());
        }
        RectF rectF = new RectF(view.getPaddingLeft(), view.getPaddingTop(),
                view.getWidth() - view.getPaddingRight(), view.getHeight() - view.getPaddingBottom());
        Rect rect = this.clipRect;
        // Rounds the content area into one reused Rect.
        rectF.round(rect);
        this.shadowDrawable.setBounds(rect);
        this.shadowDrawable.getOutline(outline);
    }
}
