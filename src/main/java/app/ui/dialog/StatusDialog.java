/*
 * Base for a fixed-size, non-cancelable status dialog; subclasses supply the icon, title,
 * description and submit request for each status value. show resets to the result view with the
 * countdown layout, and showStateOne switches to the primary layout. showStateThree and
 * showCountdown return to the result view with refreshed content. showCountdown starts a
 * CountdownRunnable that finishes and dismisses the dialog after five ticks. The submit button
 * sends the subclass request through the LoadParams given to showWithCallback, and dismiss cancels
 * both that request and the countdown.
 */
package app.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velsadex.securityassistant.R;

import app.assistant.main.load.LoadParams;
import app.network.RequestFactory;
import app.http.transfer.ViewUtils;
import app.ui.dialog2.CustomDialog;
import app.util.ClickUtils;

public abstract class StatusDialog extends CustomDialog {

    // ================ 变量 ==========================

    public ImageView iconView;
    /**
     * Starts at -1; setupViews and show pass it to the abstract getters, so subclasses must accept
     * -1.
     */
    public int status;
    public TextView titleView;
    public TextView descriptionView;
    public LinearLayout successLayout;
    public LinearLayout primaryLayout;
    public Button actionButton;
    public OnFinishListener finishListener;

    public LoadParams loadParams;

    public RequestFactory pendingRequest;

    public LinearLayout countdownLayout;
    /**
     * Created once by showCountdown and reused; dismiss removes it from actionButton, the view it
     * is posted on.
     */
    public Runnable countdownTask;
    public int countdown = 5;

    // ================ 接口函数 ==========================

    public StatusDialog(Activity context) {
        // The abstract getters are reached from this constructor via applyBuilder, before any
        // subclass field initializers have run.
        super(context, R.style.Theme_Dialog);

        // 状态信息
        this.status = -1;

        // 295 x 335 dp, pinned to the top with a 116 dp offset; neither back nor an outside touch
        // can cancel it.
        DialogBuilder builder = new DialogBuilder();

        builder.layoutId = R.layout.dialog_status;
        builder.setWidth(ViewUtils.dpToPx(context, 295.0f));
        builder.setHeight(ViewUtils.dpToPx(context, 335.0f));
        builder.gravity = Gravity.TOP;
        builder.setYOffset(ViewUtils.dpToPx(context, 116.0f));
        builder.cancelable = false;
        builder.canceledOnTouchOutside = false;
        builder.setDimAmount(0.8f);
        builder.windowAnimations = R.style.AnimationTop;

        // 装配对话框
        applyBuilder(context, builder);
    }

    @Override
    public void applyBuilder(@NonNull Activity context, @NonNull DialogBuilder builder) {
        super.applyBuilder(context, builder);

        this.setupViews();
    }

    /**
     * The primary layout and action button start hidden. The submit and close buttons are looked
     * up only to attach listeners, so every click ends up in onClick.
     */
    public final void setupViews() {
        this.successLayout = findViewById(R.id.success_ll);

        this.iconView = findViewById(R.id.icon_iv);
        this.titleView = findViewById(R.id.title_tv);
        this.descriptionView = findViewById(R.id.description_tv);
        this.primaryLayout = findViewById(R.id.primary_ll);
        this.actionButton = findViewById(R.id.action_btn);
        Button submitButton = findViewById(R.id.submit_btn);
        Button closeButton = findViewById(R.id.close_btn);
        this.countdownLayout = findViewById(R.id.countdown_ll);

        // 默认隐藏主界面和操作按钮
        ViewUtils.hide(this.primaryLayout);
        ViewUtils.hide(this.actionButton);

        ViewUtils.show(this.countdownLayout);

        ViewUtils.show(this.iconView);
        ViewUtils.show(this.titleView);
        ViewUtils.show(this.descriptionView);

        this.iconView.setImageResource(this.getIconResource(this.status));
        this.titleView.setText(this.getTitle(this.status));
        this.descriptionView.setText(this.getDescription(this.status));

        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        this.actionButton.setOnClickListener(this);
    }

    public void showStateThree() {
        this.status = 3;

        // 隐藏主布局，显示状态布局
        ViewUtils.hide(this.primaryLayout);
        ViewUtils.show(this.successLayout);

        // 隐藏操作按钮
        ViewUtils.hide(this.actionButton);
        // 显示倒计时布局
        ViewUtils.show(this.countdownLayout);

        // 加载图片
        this.iconView.setImageResource(this.getIconResource(this.status));

        // 设置标题
        this.titleView.setText(this.getTitle(this.status));
        // 设置描述信息
        this.descriptionView.setText(this.getDescription(this.status));
    }

    /**
     * Only swaps layouts; the icon, title and description keep the values from the previous
     * status.
     */
    public void showStateOne() {
        this.status = 1;

        ViewUtils.hide(this.successLayout);
        ViewUtils.show(this.primaryLayout);
    }

    /**
     * The request is cancelled and the countdown removed before the window closes, so no pending
     * tick runs afterward. finishListener is cleared last, which is why callers notify it before
     * dismissing.
     */
    @Override
    public void dismiss() {
        ViewUtils.cancel(this.pendingRequest);

        // 移除倒计时任务
        this.actionButton.removeCallbacks(this.countdownTask);

        super.dismiss();

        this.finishListener = null;
    }

    /**
     * The button is set to 5 at once and the task is posted without delay, so its first run shows
     * 5 again and schedules the next tick. Resetting countdown here makes every call restart from
     * 5.
     */
    public void showCountdown() {
        this.status = 4;

        // 隐藏主布局，显示状态布局
        ViewUtils.hide(this.primaryLayout);
        ViewUtils.show(this.successLayout);

        // 隐藏倒计时布局
        ViewUtils.hide(this.countdownLayout);
        // 显示操作按钮
        ViewUtils.show(this.actionButton);

        // 加载图片
        this.iconView.setImageResource(this.getIconResource(this.status));

        // 设置标题
        this.titleView.setText(this.getTitle(this.status));
        // 设置描述信息
        this.descriptionView.setText(this.getDescription(this.status));

        Button button = this.actionButton;
        String format = button.getContext().getString(R.string.countdown_format);

        button.setText(String.format(format, 5));

        if (this.countdownTask == null) {
            this.countdownTask = new CountdownRunnable(this);
        }

        this.countdown = 5;

        this.actionButton.post(this.countdownTask);
    }

    /**
     * Does nothing until showWithCallback has supplied loadParams. The previous request is
     * cancelled before a new one is created, and a null from createRequest means nothing is sent.
     */
    public void submitResult() {
        if (this.loadParams == null) {
            return;
        }

        // 取消之前提交的请求
        ViewUtils.cancel(this.pendingRequest);

        this.pendingRequest = this.createRequest();

        if (this.pendingRequest == null) {
            return;
        }

        // 提交新的请求
        this.loadParams.bind(this.pendingRequest);
    }

    public abstract int getIconResource(int status);

    public abstract RequestFactory createRequest();

    public abstract String getDescription(int status);

    public abstract String getTitle(int status);

    /**
     * The action button notifies finishListener before dismissing, since dismiss clears it.
     * super.onClick runs for every click that passes the fast-click filter.
     */
    @Override
    public void onClick(View v) {
        // 过滤掉高频点击
        if (ClickUtils.isFastClick(v)) {
            return;
        }

        switch (v.getId()) {
            case R.id.action_btn:
                if (this.finishListener != null) {
                    this.finishListener.onFinish(this);
                }

                this.dismiss();
                break;
            case R.id.close_btn:
                this.dismiss();
                break;
            case R.id.submit_btn:
                switch (this.status) {
                    case 3:
                        this.submitResult();
                        break;
                    default:
                        this.submitResult();
                        break;
                }
                break;
        }

        super.onClick(v);
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.finishListener = listener;
    }

    /**
     * Each show returns to the result layout with the countdown layout, whatever view was last
     * shown, and refreshes the icon and texts for the current status before the window appears.
     */
    @Override
    public void show() {
        // 还原初始状态信息
        ViewUtils.hide(this.primaryLayout);
        ViewUtils.show(this.successLayout);
        ViewUtils.hide(this.actionButton);

        // 显示倒计时布局
        ViewUtils.show(this.countdownLayout);

        this.iconView.setImageResource(this.getIconResource(this.status));

        this.titleView.setText(this.getTitle(this.status));
        this.descriptionView.setText(this.getDescription(this.status));

        // 显示视图
        super.show();
    }

    /**
     * loadParams is stored before showing, so submit can send requests as soon as the dialog is
     * visible.
     */
    public void showWithCallback(LoadParams callback) {
        this.loadParams = callback;

        this.show();
    }

    /**
     * Called when the countdown reaches zero or the action button is tapped, just before the
     * dialog dismisses.
     */
    public interface OnFinishListener {
        void onFinish(StatusDialog dialog);
    }
}
