/*
 * Accessibility action that, when invoked, sets the stored state on a SideSheetBehavior and
 * reports the action as handled by returning true.
 */
package unnamed;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetStateAction implements AccessibilityViewAction {
    public final int extra;
    public final Object sheet;
    public final int state;

    public SideSheetStateAction(int state, int extra, Object sheet) {
        this.extra = extra;
        this.sheet = sheet;
        this.state = state;
    }

    @Override
    public boolean onClick(View view) {
        ((SideSheetBehavior) this.sheet).setState(this.state);
        return true;
    }
}
