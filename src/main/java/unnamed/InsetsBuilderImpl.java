/*
 * Concrete builder that fills the platform builder, starting empty or from existing insets.
 */
package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsBuilderImpl extends InsetsBuilderBase {
    public InsetsBuilderImpl(WindowInsetsCompat insets) {
        super(insets);
    }

    @Override
    public void setInsets(int types, Insets insets) {
        // The compat type mask is converted to the platform mask before the platform builder gets
        // it.
        platformBuilder.setInsets(toPlatformType(types), insets.toPlatformInsets());
    }

    /**
     * Starts from empty platform insets.
     */
    public InsetsBuilderImpl() {
        super();
    }
}
