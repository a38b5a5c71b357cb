/*
 * Dialog button listener that, for any button, passes the stored activity to
 * WarningNavigationActivity's static openRemarkDialog.
 */
package app.ui.warn;

import android.content.DialogInterface;

import com.velsadex.securityassistant.view.activity.warn.WarningNavigationActivity;

public class WarningNavigationClickListener implements DialogInterface.OnClickListener {
    public final WarningNavigationActivity activity;

    public WarningNavigationClickListener(WarningNavigationActivity warningNavigationActivity) {
        this.activity = warningNavigationActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WarningNavigationActivity.openRemarkDialog(this.activity);
    }
}
