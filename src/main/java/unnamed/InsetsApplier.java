/*
 * Names OnApplyWindowInsetsListener under its own type, adding no methods.
 */
package unnamed;

import androidx.core.view.OnApplyWindowInsetsListener;

public interface InsetsApplier extends OnApplyWindowInsetsListener {
}
