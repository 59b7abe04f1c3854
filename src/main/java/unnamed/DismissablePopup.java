package unnamed;

/**
 * A popup that can be shown, dismissed, and queried for visibility and its controller.
 */
public interface DismissablePopup {
	boolean isShowing();
	void show();
	void dismiss();
	PopupController getController();
}
