/*
 * Gives the base Transition a new ChangeBounds as its delegate at construction.
 */
package unnamed;

import androidx.transition.ChangeBounds;

/** Animates changes of view bounds through the real AndroidX ChangeBounds. */
public final class BoundsTransition extends Transition {
    public BoundsTransition() {
        delegate = new ChangeBounds();
    }
}
