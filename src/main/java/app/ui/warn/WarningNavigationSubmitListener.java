/*
 * Submit handler for the remark dialog. It requires a non-empty remark, then dismisses the dialog.
 * Unless a processing dialog is already showing, it starts a ProcessEventDialog that submits the
 * event id, remark, open time in seconds and presenter.
 */
package app.ui.warn;

import android.content.DialogInterface;
import android.text.TextUtils;

import app.ui.dialog.ProcessEventDialog;
import app.widget.state.helper.StateViewHelper;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.view.activity.warn.WarningNavigationActivity;

public class WarningNavigationSubmitListener implements DialogInterface.OnClickListener {
    public final WarningNavigationActivity activity;

    public WarningNavigationSubmitListener(WarningNavigationActivity warningNavigationActivity) {
        this.activity = warningNavigationActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An empty or null remark shows a prompt and leaves the dialog open.
        if (TextUtils.isEmpty(this.activity.remark)) {
            StateViewHelper.showMessage(this.activity.getString(R.string.warning_need_remark));
            return;
        }
        dialog.dismiss();
        if (this.activity.processingDialog == null || !this.activity.processingDialog.isShowing()) {
            this.activity.processingDialog = new ProcessEventDialog(this.activity);
            this.activity.processingDialog.setOnFinishListener(this.activity);
            ProcessEventDialog processEventDialog = this.activity.processingDialog;
            // A missing warning event sends an empty id, and the open time goes as its decimal
            // text; for example, 42 is sent as "42".
            String eventId = this.activity.warningEvent == null ? "" : this.activity.warningEvent.event_id;
            processEventDialog.submit(eventId, this.activity.remark, "" + this.activity.openTimeSeconds, this.activity.presenter, 1);
        }
    }
}
