/*
 * Reacts to touch exploration changes by setting whether the owner's view is important for
 * accessibility. It only acts when the drop-down view exists and has input type TYPE_NULL, that
 * is, when it cannot be typed into.
 */
package unnamed;

import android.text.InputType;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

/**
 * Hides the drop-down icon from accessibility services while touch exploration is on.
 */
public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {

	public final DropdownMenuEndIcon owner;

	public TouchExplorationListener(DropdownMenuEndIcon endIcon) {
		this.owner = endIcon;
	}

	@Override // android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
	public final void onTouchExplorationStateChanged(boolean enabled) {
		TextView textView = this.owner.dropdownView;
		// An editable field or a missing drop-down view leaves the accessibility setting
		// unchanged.
		if (textView != null && textView.getInputType() == InputType.TYPE_NULL) {
			// Exploration on maps to NO, which hides the view; exploration off maps back to YES.
			int importantForAccessibility = enabled ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : View.IMPORTANT_FOR_ACCESSIBILITY_YES;
			this.owner.view.setImportantForAccessibility(importantForAccessibility);
		}
	}
}
