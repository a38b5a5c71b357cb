/*
 * Bottom sheet that asks the user to confirm logout and builds the logout request, switching
 * between a content panel, a fragment container and a stateful panel. The constructor configures
 * the window, wires the confirm button to requestLogout and the cancel button to dismiss, and
 * calls applyBuilder, which binds the three panels and sets up state configs 3 and 2.
 * showForRequest stores the LoadParams callback and tag before showing, and requestLogout does
 * nothing until that callback is set. onError and the back key call animateSwitch to slide between
 * the content panel and the state panel.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.assistant.main.load.LoadParams;
import app.network.RequestFactory;
import app.http.transfer.ViewUtils;
import app.ui.dialog2.CustomDialog;
import app.util.ClickUtils;
import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.model.bean.response.BaseResponse;
import com.velsadex.securityassistant.view.widget.state.SimpleStatefulLayout;
import com.beldara.frame.ui.widget.state.StatefulLayout;
import app.util.ArgUtils;

public class LogoutDialog extends CustomDialog implements SimpleStatefulLayout.RetryListener {

    public SimpleStatefulLayout statefulLayout;
    public LinearLayout contentLayout;
    public FrameLayout frameLayout;
    /**
     * Set by showForRequest and cleared by dismiss; while it is null, requestLogout returns early.
     */
    public LoadParams callback;
    /**
     * The most recently built logout request. It is cancelled in dismiss and before a new one is
     * built, and onBackPressed ignores the back key until it is disposed.
     */
    public RequestFactory request;
    /**
     * Sent as the request tag.
     */
    public int type;
    /**
     * Cleared on dismiss, so it must be set again for each showing.
     */
    public LogoutListener logoutListener;

    public LogoutDialog(Activity context) {
        super(context, R.style.Theme_Dialog);

        DialogBuilder builder = new DialogBuilder();
        builder.layoutId = R.layout.dialog_logout;
        builder.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // animateSwitch uses the same 570dp as its base height when it computes the slide offset.
        builder.setHeight(ViewUtils.dpToPx(context, 570f));
        builder.gravity = Gravity.BOTTOM;
        builder.cancelable = true;
        builder.canceledOnTouchOutside = true;
        builder.setDimAmount(0.8f);
        builder.windowAnimations = R.style.AnimBottom;
        builder.setNavigationBarColor(Color.TRANSPARENT);
        // The confirm button leads to requestLogout and the cancel button leads to dismiss, each
        // through a static helper at the end of this class.
        builder.setButton(R.id.dialog_logout_confirm_tv, new LogoutClickListener(this));
        builder.setButton(R.id.dialog_cancel_tv, new DismissClickListener(this));
        applyBuilder(context, builder);
    }

    @Override
    public void applyBuilder(@NonNull Activity context, @NonNull DialogBuilder builder) {
        // The panels are looked up only after super.applyBuilder has been given layoutId.
        super.applyBuilder(context, builder);

        contentLayout = findViewById(R.id.dialog_logout_content_layout);
        frameLayout = findViewById(R.id.dialog_logout_fragment_layout);
        statefulLayout = findViewById(R.id.dialog_logout_stateful_layout);

        // Clickable panels consume taps themselves, so a tap inside them does not reach the root
        // view's listener in onContentViewReady, which dismisses the dialog.
        contentLayout.setClickable(true);
        statefulLayout.setClickable(true);

        SimpleStatefulLayout layout = statefulLayout;
        // State 3 gets only an icon, sizes and colours, with no text of its own; animateSwitch
        // fades this state's view. 0xB2 in messageColor is an alpha of 178 of 255, roughly 70%.
        SimpleStatefulLayout.StateConfig config = layout.createStateConfig(3);
        config.icon = ContextCompat.getDrawable(context, R.mipmap.img_placeholder_0);
        config.iconWidth = ViewUtils.dpToPx(context, 195f);
        config.iconHeight = ViewUtils.dpToPx(context, 142f);
        config.titleTopMargin = ViewUtils.dpToPx(context, 46f);
        config.titleColor = 0xFF3B3B4D;
        config.messageTopMargin = ViewUtils.dpToPx(context, 20f);
        config.messageMaxWidth = ViewUtils.dpToPx(context, 276f);
        config.messageColor = 0xB26C7B8A;
        layout.setStateConfig(config);
        // State 2 carries the load-failure title and the click-to-retry message, and hides its
        // button.
        config = layout.createStateConfig(2);
        config.icon = ContextCompat.getDrawable(context, R.mipmap.img_placeholder_1);
        config.iconWidth = ViewUtils.dpToPx(context, 195f);
        config.iconHeight = ViewUtils.dpToPx(context, 142f);
        config.titleTopMargin = ViewUtils.dpToPx(context, 46f);
        config.titleColor = 0xFF3B3B4D;
        config.messageTopMargin = ViewUtils.dpToPx(context, 20f);
        config.messageMaxWidth = ViewUtils.dpToPx(context, 236f);
        config.messageColor = 0xB26C7B8A;
        config.titleText = context.getString(R.string.load_failure);
        config.messageText = context.getString(R.string.click_to_retry);
        config.buttonVisibility = View.GONE;
        layout.setStateConfig(config);

        // Retry taps arrive in onPrimaryAction, which calls requestLogout again.
        layout.setOnRetryClickListener(this);
        statefulLayout.showEmpty();

        // The state panel starts hidden in its empty state, with only the content panel visible.
        ViewUtils.hide(statefulLayout);
        ViewUtils.hide(frameLayout);
        ViewUtils.show(contentLayout);
    }

    @Override
    public void onContentViewReady(View contentView) {
        // A tap on the root view outside the clickable panels dismisses the dialog;
        // ClickUtils.isFastClick drops repeated taps.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }

                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // The pending request is cancelled before the window closes. The callback and listener are
        // then dropped, so a later requestLogout returns early until showForRequest runs again.
        ViewUtils.cancel(request);
        super.dismiss();
        callback = null;
        logoutListener = null;
    }

    @Override
    public void onBackPressed() {
        if (request != null && !request.isDisposed()) {
            // the logout request is still running
            return;
        }

        // go back from the state page to the content first
        if (animateSwitch(false)) {
            return;
        }

        // This is reached only when no request is running and animateSwitch(false) found the
        // content panel already showing.
        super.onBackPressed();
    }

    public void setOnLogoutListener(LogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    public void notifyLogout() {
        // After dismiss the listener is null, and the call does nothing.
        LogoutListener logoutListener = this.logoutListener;
        if (null != logoutListener) {
            logoutListener.onLogout(this);
        }
    }

    @Override
    public void show() {
        // The panels are reset on each show, so a dialog reopened after an error starts on the
        // confirmation content again.
        ViewUtils.hide(statefulLayout);
        ViewUtils.hide(frameLayout);
        ViewUtils.show(contentLayout);
        super.show();
    }

    public void switchContent() {
        // When the state panel is up, it switches to loading. Otherwise the fragment container
        // replaces the content panel.
        if (ViewUtils.isVisible(statefulLayout)) {
            statefulLayout.showLoading();
        } else {
            ViewUtils.show(frameLayout);
            ViewUtils.hide(contentLayout);
        }
    }

    @Override
    public void onSecondaryAction(StatefulLayout layout) {
        // no-op
    }

    @Override
    public void onPrimaryAction(StatefulLayout layout) {
        requestLogout();
    }

    /**
     * The callback must be stored before show, because requestLogout uses it to decide whether to
     * run.
     */
    public void showForRequest(LoadParams callback, int type) {
        this.callback = callback;
        this.type = type;
        show();
    }

    public final void requestLogout() {
        if (null == callback) {
            return;
        }

        // Any earlier request is cancelled first, so at most one is held in the field.
        ViewUtils.cancel(request);
        RequestFactory.Builder builder = ArgUtils.newRequestBuilder(true);
        builder.url = ArgUtils.getServiceUrl("service_user_logout");
        builder.tag = type;
        builder.method = 1;
        builder.condition = BaseResponse.class;
        request = builder.build();
        // The field keeps the built request, so dismiss can cancel it and onBackPressed can check
        // whether it is still running.
        callback.bind(request);
    }

    public void onError(Throwable throwable) {
        ViewUtils.hide(frameLayout);
        // If the state panel is already visible, this returns false and the panel stays where it
        // is without sliding again.
        animateSwitch(true);
        statefulLayout.showException(throwable);
        statefulLayout.showEmpty();
    }

    public final boolean animateSwitch(boolean loading) {
        // If nothing would change, this returns false. Example: with the content panel showing,
        // animateSwitch(false) compares false to false and returns false, so onBackPressed falls
        // through to super.
        if (ViewUtils.isVisible(statefulLayout) == loading) {
            return false;
        }

        // Running animations are cleared so that a quick second switch starts from rest.
        if (null != contentLayout) {
            contentLayout.clearAnimation();
        }
        if (null != statefulLayout) {
            statefulLayout.clearAnimation();
        }

        if (loading) {
            ViewUtils.hide(contentLayout);
            ViewUtils.show(statefulLayout);
        } else {
            ViewUtils.hide(statefulLayout);
            ViewUtils.show(contentLayout);
        }

        // slide the state layout
        Context context = statefulLayout.getContext();
        float yFrom;
        float yTo;
        float yBase = ViewUtils.dpToPx(context, 570f);
        // true makes the child animations share the set's DecelerateInterpolator.
        AnimationSet animationSet = new AnimationSet(true);
        // The offset is a fraction of the state panel's own height: 1 − 180/570 ≈ 0.684. Loading
        // slides the panel from 0.684 of its height down to 0; going back slides it the other way.
        yFrom = loading ? 1 - ViewUtils.dpToPx(context, 180f) / yBase : 0;
        yTo = loading ? 0 : 1 - ViewUtils.dpToPx(context, 180f) / yBase;
        animationSet.addAnimation(new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, yFrom, Animation.RELATIVE_TO_SELF, yTo));
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(300);
        statefulLayout.startAnimation(animationSet);

        // cross-fade the failed state view and the content
        if (!loading) {
            // The error view fades out from 1 to 0 and the content fades in.
            AlphaAnimation fade = new AlphaAnimation(1, 0);
            fade.setDuration(300);
            // Both branches animate the view of state 3, the state configured in applyBuilder.
            statefulLayout.getStateView(3).startAnimation(fade);
            fade = new AlphaAnimation(0, 1);
            fade.setDuration(300);
            contentLayout.startAnimation(fade);
        } else {
            // The error view fades in from 0 to 1.
            AlphaAnimation fade = new AlphaAnimation(0, 1);
            fade.setDuration(300);
            statefulLayout.getStateView(3).startAnimation(fade);
        }

        return true;
    }

    public static void onLogoutConfirmed(LogoutDialog dialog) {
        dialog.requestLogout();
    }

    public static void closeDialog(LogoutDialog dialog) {
        dialog.dismiss();
    }

    /**
     * Called by notifyLogout with the dialog that raised it.
     */
    public interface LogoutListener {

        void onLogout(LogoutDialog dialog);
    }
}
