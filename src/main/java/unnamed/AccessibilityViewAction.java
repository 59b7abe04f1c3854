/*
 * perform ignores its command arguments and answers with onClick, so implementers write only
 * onClick.
 */
package unnamed;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * An accessibility action on a view; true when the action was handled.
 */
public interface AccessibilityViewAction extends AccessibilityViewCommand {
    boolean onClick(View view);

    @Override
    default boolean perform(View view, CommandArguments arguments) {
        return onClick(view);
    }
}
