/*
 * Shows a one-button confirmation built from the shared confirm layout, with the cancel button and
 * its divider hidden. The exit button and the hardware back key both forward to
 * MainActivity.onBackPressed and do not close the dialog themselves.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velsadex.securityassistant.view.activity.main.MainActivity;

import com.velsadex.securityassistant.R;

import app.http.transfer.ViewUtils;
import app.util.ArgUtils;

public class ExitConfirmDialog extends Dialog implements View.OnClickListener {

    public TextView titleView;
    public TextView messageView;
    public TextView cancelButton;
    public View divider;
    public TextView confirmButton;

    public ExitConfirmDialog(Context context) {
        super(context, R.style.transparent_dialog);


        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);

        this.titleView = view.findViewById(R.id.title_tv);
        this.messageView = view.findViewById(R.id.msg_tv);
        this.cancelButton = view.findViewById(R.id.cancel_tv);
        this.divider = view.findViewById(R.id.divider);
        this.confirmButton = view.findViewById(R.id.confirm_tv);

        // 消息居中显示
        this.messageView.setGravity(Gravity.CENTER);

        this.confirmButton.setText(R.string.exit);

        this.confirmButton.setBackgroundResource(R.drawable.bg_dialog_confirm);

        // 隐藏取消按钮和分隔线
        ViewUtils.hide(this.cancelButton);
        ViewUtils.hide(this.divider);

        this.cancelButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);

        setContentView(view);

        ArgUtils.setupDialog(context, this);

        // Outside touches never cancel the dialog. Back cancels it only when no MainActivity is
        // available, because otherwise onKeyUp consumes the key.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Confirm does not dismiss the dialog; closing it is left to the activity's back handling, and
     * nothing happens when no MainActivity is available.
     */
    @Override
    public void onClick(View v) {
        // 点击确定，触发主页面的返回处理
        if (v.getId() == R.id.confirm_tv) {
            MainActivity activity = ArgUtils.getMainActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }

    /**
     * When a MainActivity is available, the back key goes to it and true is returned, which skips
     * Dialog's default back handling. Any other key, or back with no activity, falls through to
     * Dialog.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;

        // 监听物理返回键按压
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MainActivity activity = ArgUtils.getMainActivity();

            if (activity != null) {
                activity.onBackPressed();
                handled = true;
            }
        }

        return handled ? true : super.onKeyUp(keyCode, event);
    }
}
