/*
 * Text view that, after a text appearance is applied, also applies that style's line height, but
 * only when the theme enables it. It reads the style's attributes, takes the first line height
 * that resolves to a size, recycles the array, and only then sets the line height.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;
import com.oops.wheelhub.R;

public final class LineHeightTextView extends AppCompatTextView {
    @Override
    public final void setTextAppearance(@NonNull Context context, @StyleRes int resId) {
        super.setTextAppearance(context, resId);
        // resolveBoolean defaults to true, so a theme without the attribute still gets line
        // heights applied.
        if (!MaterialAttributes.resolveBoolean(
                context, R.attr.textAppearanceLineHeightEnabled, true)) {
            return;
        }
        TypedArray a =
                context.getTheme().obtainStyledAttributes(resId, R.styleable.MaterialTextAppearance);
        Context viewContext = getContext();
        int lineHeight = -1;
        int fallback = -1;
        // Use the first of these attributes that yields a size.
        for (int attr : new int[] {R.styleable.MaterialTextAppearance_android_lineHeight,
                R.styleable.MaterialTextAppearance_lineHeight}) {
            fallback = MaterialResources.getDimensionPixelSize(viewContext, a, attr, -1);
            if (fallback >= 0) {
                lineHeight = fallback;
                break;
            }
        }
        // Recycled before setLineHeight; the array is not read after this point.
        a.recycle();
        // A negative value means neither attribute gave a size, so the current line height is
        // kept.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
