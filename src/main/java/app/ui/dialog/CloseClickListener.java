/*
 * Forwards a dialog button click to CameraSelectDialog.sendRequest for the dialog captured at
 * construction, ignoring the DialogInterface and button index passed in.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public class CloseClickListener implements DialogInterface.OnClickListener {

    public final CameraSelectDialog dialog;

    public CloseClickListener(CameraSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CameraSelectDialog.sendRequest(this.dialog);
    }
}
