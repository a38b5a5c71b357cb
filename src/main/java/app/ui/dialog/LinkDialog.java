/*
 * Shows a confirm/cancel prompt whose confirm button opens url with an ACTION_VIEW intent. The
 * state field decides what cancel and the back key do. At 2 both forward to
 * MainActivity.onBackPressed; otherwise cancel dismisses the dialog and back uses Dialog's default
 * handling. Callers fill messageView, url and state through the public fields.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velsadex.securityassistant.view.activity.main.MainActivity;

import com.velsadex.securityassistant.R;

import app.util.ArgUtils;

public class LinkDialog extends Dialog implements View.OnClickListener {

    // ================ 变量 ==========================

    public TextView messageView;
    public TextView cancelButton;
    public TextView confirmButton;
    /**
     * Opened on confirm; when null or empty, confirm does nothing.
     */
    public String url;
    // 为 2 时，取消和返回键触发主页面的返回处理
    public int state;

    // ================ 接口函数 ==========================

    public LinkDialog(Context context) {
        super(context, R.style.transparent_dialog);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);

        this.messageView = view.findViewById(R.id.msg_tv);
        this.cancelButton = view.findViewById(R.id.cancel_tv);
        view.findViewById(R.id.divider);
        this.confirmButton = view.findViewById(R.id.confirm_tv);

        this.cancelButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);

        setContentView(view);

        ArgUtils.setupDialog(context, this);

        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                if (this.state == 2) {
                    MainActivity activity = ArgUtils.getMainActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                } else {
                    dismiss();
                }
                break;
            case R.id.confirm_tv:
                // Any exception from parsing or from starting the intent, such as no app handling
                // the URI, is printed and swallowed. The dialog stays open either way.
                if (!TextUtils.isEmpty(this.url)) {
                    try {
                        Uri uri = Uri.parse(this.url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;

        // 监听物理返回键按压
        if (keyCode == KeyEvent.KEYCODE_BACK && this.state == 2) {
            MainActivity activity = ArgUtils.getMainActivity();

            if (activity != null) {
                activity.onBackPressed();
                handled = true;
            }
        }

        return handled ? true : super.onKeyUp(keyCode, event);
    }
}
