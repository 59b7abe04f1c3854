/*
 * Item-click handler for a dialog list that forwards the tapped position to the dialog parameters'
 * click listener, then closes the dialog for plain lists.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertDialogParams params;
    public final AlertController controller;

    public DialogItemClickListener(AlertDialogParams params, AlertController controller) {
        this.params = params;
        this.controller = controller;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The client listener runs first, with the controller's dialog and the row position; the
        // row id is not used.
        params.itemClickListener.onClick(controller.dialog, position);
        // The dialog is dismissed only when the list is not single-choice.
        if (params.isSingleChoice) {
            return;
        }
        controller.dialog.dismiss();
    }
}
