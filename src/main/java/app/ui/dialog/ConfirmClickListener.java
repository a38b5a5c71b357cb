/*
 * Passes a confirm-button click to the captured dialog's MainScreenOptionsListener, along with the
 * dialog and its selectedCamera as read at click time.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final CameraSelectDialog dialog;

    public ConfirmClickListener(CameraSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CameraSelectDialog selectDialog = this.dialog;
        CameraSelectDialog.MainScreenOptionsListener optionsListener = selectDialog.optionsListener;
        // The listener field may be unset, and then the click does nothing.
        if (null != optionsListener) {
            optionsListener.onCameraOptionSelected(selectDialog, selectDialog.selectedCamera);
        }
    }
}
