/*
 * Routes a dialog button click to LogoutDialog.onLogoutConfirmed, which runs requestLogout on the
 * captured dialog; the click arguments are ignored.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public class LogoutClickListener implements DialogInterface.OnClickListener {

    public final LogoutDialog dialog;

    public LogoutClickListener(LogoutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogoutDialog.onLogoutConfirmed(this.dialog);
    }
}
