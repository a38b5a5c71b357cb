/*
 * Dialog button listener that only dismisses the dialog it was pressed in; the activity argument
 * is not stored.
 */
package app.ui.warn;

import android.content.DialogInterface;

import com.velsadex.securityassistant.view.activity.warn.WarningNavigationActivity;

public class WarningNavigationDismissListener implements DialogInterface.OnClickListener {
    public WarningNavigationDismissListener(WarningNavigationActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
