/*
 * Resets a tab icon's translation and rotations when its animation finishes, and drops the
 * animation from the icon's tag only if the tag still points at it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When a tab icon's animation ends or is cancelled, the icon is put back at rest and, if its tag
 * still holds this animation, the tag is cleared.
 */
public final class ViewAnimatorListener extends AnimatorListenerAdapter {
    /**
     * The icon whose tag and transforms are reset.
     */
    public final View icon;

    /**
     * The kind argument is not stored; only the icon is kept.
     */
    public ViewAnimatorListener(int kind, View icon) {
        this.icon = icon;
    }

    /**
     * The platform calls onAnimationEnd after a cancel as well, so this one override covers both
     * endings.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // The identity check makes sure a newer animation stored in the tag by a later start is
        // not cleared by an older one ending.
        if (icon.getTag() == animation) icon.setTag(null);
        // All three transforms go back to zero even when the tag belongs to another animation, so
        // the icon always ends at rest.
        icon.setTranslationY(0f);
        icon.setRotation(0f);
        icon.setRotationY(0f);
    }
}
