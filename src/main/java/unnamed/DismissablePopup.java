/*
 * Contract for a popup that shows, dismisses and exposes its ListView.
 */
package unnamed;

import android.widget.ListView;

public interface DismissablePopup {
	boolean isShowing();
	void show();
	void dismiss();
	ListView getController();
}
