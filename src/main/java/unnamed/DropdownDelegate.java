/*
 * Modal list popup that anchors itself under a DropdownTextView and serves that view as its
 * dismissable popup, with the list view as its controller.
 */
package unnamed;

import android.widget.ListView;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * The drop-down list of a DropdownTextView, anchored under it.
 */
public class DropdownDelegate extends ListPopupWindow implements DismissablePopup {
    public DropdownDelegate(DropdownTextView anchor) {
        super(anchor.getPopupContext());
        setAnchorView(anchor);
        // A modal popup takes touches meant for the window behind it while the list is open.
        setModal(true);
    }

    @Override
    public ListView getController() {
        return getListView();
    }

    /** Shows the list with the anchor's text direction and alignment. */
    public void show(int textDirection, int textAlignment) {
        // The list view is created when the popup is shown, so it must be shown before getListView
        // can be styled.
        show();
        ListView listView = getListView();
        listView.setTextDirection(textDirection);
        listView.setTextAlignment(textAlignment);
    }
}
