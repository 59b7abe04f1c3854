package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Wrapper whose extra-data hook adds nothing to the node info.
 */
public final class NoOpAccessibilityDelegate extends AccessibilityDelegateBase {
    public NoOpAccessibilityDelegate(@NonNull CallbackDispatcher delegate) {
        super(delegate);
    }

    /**
     * Super is never called, so the base class adds no extra data either; the other accessibility
     * calls stay with AccessibilityDelegateBase.
     */
    @Override
    public final void addExtraDataToAccessibilityNodeInfo(
            int virtualViewId, @NonNull AccessibilityNodeInfo info, @NonNull String extraDataKey,
            @Nullable Bundle arguments) {
        // No extra data is added.
    }
}
