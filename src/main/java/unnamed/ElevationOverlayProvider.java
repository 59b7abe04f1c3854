/*
 * Reads the elevation overlay theme attributes and the display density once, in the constructor,
 * and keeps them in final fields for later color work.
 */
package unnamed;

import android.content.Context;

import com.oops.wheelhub.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public final class ElevationOverlayProvider {
    /**
     * Math.round(5.1...) gives 5, so the default offset is 5 dp.
     */
    public static final int DEFAULT_ELEVATION_OFFSET_DP = ((int) Math.round(5.1000000000000005d));
    public final int accentColor;
    public final float density;
    public final boolean overlayEnabled;
    public final int overlayColor;
    public final int surfaceColor;

    public ElevationOverlayProvider(Context context) {
        // Missing attributes fall back to false and to color 0, which is fully transparent.
        this.overlayEnabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.overlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        this.accentColor = MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0);
        this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        // Density converts dp to pixels, e.g. 5 dp at density 2.0 is 10 px.
        this.density = context.getResources().getDisplayMetrics().density;
    }
}
