/*
 * Accessibility delegate whose no-argument constructor makes a fresh platform delegate; either way
 * the same delegate goes to the compat superclass and is kept in originalDelegate.
 */
package unnamed;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;

/**
 * Accessibility delegate that keeps the platform delegate it falls back to in originalDelegate.
 */
public class AccessibilityDelegateBase extends AccessibilityDelegateCompat {
    public final View.AccessibilityDelegate originalDelegate;

    public AccessibilityDelegateBase() {
        this(new View.AccessibilityDelegate());
    }

    public AccessibilityDelegateBase(View.AccessibilityDelegate originalDelegate) {
        super(originalDelegate);
        this.originalDelegate = originalDelegate;
    }
}
