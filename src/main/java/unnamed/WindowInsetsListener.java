/*
 * Marker subtype of the androidx window-insets listener; it adds no methods.
 */
package unnamed;

import androidx.core.view.OnApplyWindowInsetsListener;

/**
 * Implementers supply onApplyWindowInsets as the androidx listener requires.
 */
public interface WindowInsetsListener extends OnApplyWindowInsetsListener {
}
