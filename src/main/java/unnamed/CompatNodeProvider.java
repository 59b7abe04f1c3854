/*
 * Adapts an AccessibilityNodeProviderCompat to the platform AccessibilityNodeProvider. It forwards
 * node creation and actions to the compat provider and unwraps the compat results.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

/**
 * Wrapper whose extra-data hook adds nothing to the node info.
 */
public final class CompatNodeProvider extends AccessibilityNodeProvider {
    public final AccessibilityNodeProviderCompat compat;

    public CompatNodeProvider(@NonNull AccessibilityNodeProviderCompat delegate) {
        this.compat = delegate;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        AccessibilityNodeInfoCompat info = compat.createAccessibilityNodeInfo(virtualViewId);
        // A null node from the compat provider stays null. Otherwise the platform node inside it
        // is returned.
        return info == null ? null : info.unwrap();
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        // The compat provider's answer, true when it handled the action, is returned unchanged.
        return compat.performAction(virtualViewId, action, arguments);
    }

    /**
     * Super is never called, so the base class adds no extra data either; the other accessibility
     * calls go to the compat provider.
     */
    @Override
    public final void addExtraDataToAccessibilityNodeInfo(
            int virtualViewId, @NonNull AccessibilityNodeInfo info, @NonNull String extraDataKey,
            @Nullable Bundle arguments) {
        // No extra data is added.
    }
}
