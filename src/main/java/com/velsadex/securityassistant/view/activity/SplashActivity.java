/*
 * Shows the launch screen, waits one second, then either continues into the app or asks the user
 * to accept the service and privacy agreements. shouldLoadData posts the delayed step on
 * splashHandler. Accepting the agreement dialog runs a callback that calls enterApp, which opens
 * InputSchoolCodeActivity, LoginActivity or MainActivity and finishes this activity. onDestroy
 * dismisses agreementDialog and drops pending callbacks on splashHandler, so nothing runs after
 * the activity is gone.
 */
package com.velsadex.securityassistant.view.activity;

import app.util.ArgUtils;
import app.http.transfer.ViewUtils;
import app.ui.AgreementClickListener;
import app.ui.ExitDialogClickListener;
import app.ui.dialog2.CustomDialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.app.BaseActivity;
import com.velsadex.securityassistant.view.activity.login.InputSchoolCodeActivity;
import com.velsadex.securityassistant.view.activity.login.LoginActivity;
import com.velsadex.securityassistant.view.activity.main.MainActivity;

import me.jessyan.autosize.internal.CancelAdapt;

public class SplashActivity extends BaseActivity implements CancelAdapt {

    public Dialog agreementDialog;
    public Handler splashHandler;

    public SplashActivity() {
        // Created with no looper argument, so it posts to the looper of the thread that constructs
        // the activity.
        splashHandler = new Handler();
    }

    /**
     * 禁止用户按返回键退出应用
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean shouldLoadData(Bundle savedInstanceState) {
        // Runs the check after 1000 ms so the splash stays visible for at least that long.
        splashHandler.postDelayed(new Runnable() { //启动页延迟显示
            @Override
            public void run() {
                // Only a stored flag of "1" skips the dialog; in every other case the agreement
                // must be accepted first.
                if ("1".equals(ArgUtils.getString("is_agreement_agreed", "0"))) {
                    SplashActivity.enterAppFrom(SplashActivity.this);
                } else {
                    Activity activity = SplashActivity.this;
                    Window window = getWindow();
                    window.setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    // Closes any earlier agreement dialog so it is not left open under the new
                    // one.
                    if (null != agreementDialog && agreementDialog.isShowing()) {
                        agreementDialog.dismiss();
                    }
                    Runnable callback = new Runnable() {
                        @Override
                        public void run() {
                            SplashActivity.enterAppFrom(SplashActivity.this);
                        }
                    };
                    final CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder();
                    builder.themeResId = R.style.ConfirmDialog;
                    builder.setWidth(ViewUtils.dpToPx(activity, 300.0F));
                    builder.layoutId = R.layout.view_common_dialog;
                    builder.setButton(R.id.disagree, new ExitDialogClickListener());
                    builder.setButton(R.id.agree, new AgreementClickListener(callback));
                    // The dialog cannot be dismissed by the back key or an outside touch, so the
                    // user must press agree or disagree.
                    builder.cancelable = false;
                    builder.canceledOnTouchOutside = false;
                    Dialog dialog = builder.create(activity);
                    TextView view = dialog.findViewById(R.id.message);
                    view.setHighlightColor(Color.TRANSPARENT);
                    String text = activity.getString(R.string.agreement_hint);
                    final SpannableStringBuilder style = new SpannableStringBuilder(text);
                    String target = activity.getString(R.string.user_service_agreement_clickable_text);
                    // Each link span covers the clickable phrase found inside the hint text, from
                    // the phrase's first index to that index plus its length.
                    int from = text.indexOf(target);
                    String regex = activity.getString(R.string.user_service_agreement);
                    String url = "https://portal.example/service_protocol";
                    ArgUtils.setLinkSpan(activity, style, from, from + target.length(), regex, url);
                    target = activity.getString(R.string.user_privacy_agreement_clickable_text);
                    from = text.indexOf(target);
                    regex = activity.getString(R.string.user_privacy_agreement);
                    url = "https://portal.example/user_privacy_protocol";
                    ArgUtils.setLinkSpan(activity, style, from, from + target.length(), regex, url);
                    view.setText(style);
                    // LinkMovementMethod is what lets the link spans in the message respond to
                    // taps.
                    view.setMovementMethod(LinkMovementMethod.getInstance());
                    dialog.show();
                    agreementDialog = dialog;
                }
            }
        }, 1000L);
        return false;
    }

    public static void enterAppFrom(SplashActivity obj) {
        obj.enterApp();
    }

    public final void enterApp() {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        startNextPage(this);
        // Finishing removes the splash from the back stack, so pressing back on the next screen
        // does not return here.
        finish();
    }

    /**
     * 根据是否已选择学校、是否已登录跳转到对应页面
     */
    public static void startNextPage(Activity activity) {
        // A null school id means no school has been chosen yet; an empty but non-null id moves on
        // to the login check.
        String schoolId = ArgUtils.getSchoolId();
        if (null == schoolId) {
            InputSchoolCodeActivity.launch(activity);
        } else {
            String userId = ArgUtils.getUserId();
            // A null or empty user id means the user is not logged in.
            if (TextUtils.isEmpty(userId)) {
                LoginActivity.launch(activity, false);
            } else {
                MainActivity.start(activity);
            }
        }
    }

    @Override
    public Drawable getWindowBackground() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {
        Dialog dialog = agreementDialog;
        // Dismissing the dialog before destruction keeps its window from leaking.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (null != splashHandler) {
            // Removing all callbacks stops the pending delayed step from running, and from showing
            // a dialog, after the activity is destroyed.
            splashHandler.removeCallbacksAndMessages(null);
            splashHandler = null;
        }
        super.onDestroy();
    }
}
