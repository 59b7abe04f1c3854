package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertDialogParams dialog;
    public final AlertController holder;

    public DialogItemClickListener(AlertDialogParams dialogParams, AlertController alertController) {
        this.dialog = dialogParams;
        this.holder = alertController;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        AlertDialogParams dialog = this.dialog;
        DialogInterface.OnClickListener onClickListener = dialog.itemClickListener;
        AlertController alertController = this.holder;
        onClickListener.onClick(alertController.dialog, i);
        // The dialog is dismissed only when the list is not single-choice.
        if (dialog.isSingleChoice) {
            return;
        }
        alertController.dialog.dismiss();
    }
}
