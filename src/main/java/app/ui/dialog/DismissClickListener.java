/*
 * Routes a dialog button click to LogoutDialog.closeDialog, which dismisses the captured dialog;
 * the clicked interface and button index are ignored.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {

    public final LogoutDialog dialog;

    public DismissClickListener(LogoutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogoutDialog.closeDialog(this.dialog);
    }
}
