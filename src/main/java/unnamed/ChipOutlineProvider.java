package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

public final class ChipOutlineProvider extends ViewOutlineProvider {
    public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        ChipDrawable chipBackground = (ChipDrawable) chip.getChipDrawable();
        // When the chip has no drawable, the outline is made fully transparent, so the view casts
        // no shadow from it.
        if (chipBackground != null) {
            chipBackground.getOutline(outline);
        } else {
            outline.setAlpha(0.0f);
        }
    }
}
