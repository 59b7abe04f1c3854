/*
 * Transition that wraps an AndroidX Fade built with the given mode.
 */
package unnamed;

import androidx.transition.Fade;

/** Fades views in (mode 1) or out (mode 2) through the real AndroidX Fade. */
public final class FadeTransition extends Transition {
    public FadeTransition(int mode) {
        delegate = new Fade(mode);
    }
}
