/*
 * Ticks the countdown on a StatusDialog's action button once a second, then finishes and dismisses
 * the dialog when it reaches zero.
 */
package app.ui.dialog;

import android.widget.Button;

import com.velsadex.securityassistant.R;

public class CountdownRunnable implements Runnable {

    // ================ 变量 ==========================

    public final StatusDialog dialog;

    // ================ 接口函数 ==========================

    public CountdownRunnable(StatusDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Starting from countdown 5, the button reads 5, 4, 3, 2 and 1 one second apart. The run
        // after 1 sees 0 and notifies finishListener before calling dismiss, since
        // StatusDialog.dismiss clears that listener.
        if (this.dialog.countdown <= 0) {
            StatusDialog.OnFinishListener listener = this.dialog.finishListener;

            if (listener != null) {
                listener.onFinish(this.dialog);
            }

            dialog.dismiss();
        } else {
            Button button = this.dialog.actionButton;
            String format = button.getContext().getString(R.string.countdown_format);

            button.setText(String.format(format, this.dialog.countdown));
            this.dialog.actionButton.postDelayed(this, 1_000L);

            this.dialog.countdown--;
        }
    }
}
