/*
 * Adapts a compat accessibility provider to the platform AccessibilityNodeProvider by forwarding
 * each call and unwrapping compat node info into platform node info.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * The platform node provider that hands each request to a compat provider.
 */
public class LegacyDelegate extends AccessibilityNodeProvider {
    public final CallbackDispatcher compat;

    public LegacyDelegate(CallbackDispatcher compat) {
        this.compat = compat;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        AccessibilityNodeInfoCompat info = compat.createAccessibilityNodeInfo(virtualViewId);
        // A null from the compat side means no node for that id and is returned as null instead of
        // unwrapped.
        return info == null ? null : info.unwrap();
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        // Action results need no conversion, so they pass straight through.
        return compat.performAction(virtualViewId, action, arguments);
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        AccessibilityNodeInfoCompat info = compat.findFocus(focus);
        return info == null ? null : info.unwrap();
    }
}
