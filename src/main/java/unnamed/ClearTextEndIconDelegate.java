/*
 * Decides from focus and text length whether the clear icon should show, and animates the layout's
 * end icon between the two states.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The clear-text end icon: shown while the field has focus and holds text, fading and scaling in
 * and fading out; clicking it clears the field.
 */
public final class ClearTextEndIconDelegate extends EndIconDelegate {
    public static final long FADE_MILLIS = 100;

    public EditText inputField;

    public ClearTextEndIconDelegate(TextInputLayout layout, View icon, EditText inputField) {
        super(layout, icon);
        this.inputField = inputField;
    }

    /** Whether the icon should show now. */
    public final boolean shouldBeVisible() {
        // Focus on either the field or the icon counts. A null field or empty text always gives
        // false.
        return inputField != null && (inputField.hasFocus() || view.hasFocus()) && inputField.length() > 0;
    }

    /** Animates the icon in or out; nothing happens when it already is where visible asks. */
    public final void animateIcon(boolean visible) {
        // The layout's current visibility decides, not the animation state. For example, asking to
        // show an icon that is already visible does nothing.
        if (layout.isEndIconVisible() == visible) {
            return;
        }
        ValueAnimator fade = ValueAnimator.ofFloat(visible ? 0.0f : 1.0f, visible ? 1.0f : 0.0f);
        fade.setDuration(FADE_MILLIS);
        fade.addUpdateListener(new AnimatedTargetListener(this, 0));
        // When showing, the icon is turned on before the 0.8-to-1 scale and the fade run, so both
        // can be seen.
        if (visible) {
            ValueAnimator scale = ValueAnimator.ofFloat(0.8f, 1.0f);
            scale.setDuration(FADE_MILLIS);
            scale.addUpdateListener(new AnimatedTargetListener(this, 1));
            setEnabled(true);
            scale.start();
        } else {
            // When hiding, the icon stays on until the 100 ms fade ends and is then turned off.
            fade.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setEnabled(false);
                }
            });
        }
        fade.start();
    }

    public final void setEnabled(boolean enabled) {
        layout.setEndIconVisible(enabled);
    }

    /** After the field was cleared: the icon follows the empty text. */
    public final void notifyCleared() {
        // Once the field is emptied, shouldBeVisible is false and the icon fades out.
        animateIcon(shouldBeVisible());
    }
}
