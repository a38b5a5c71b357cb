/*
 * Bottom sheet dialog that sets which camera appears on the home page. showWithCamera stores a
 * camera, a LoadParams callback and a request tag, and sendHomepageCameraRequest builds a request
 * carrying that camera's id and binds it to the callback. Three panels share one area: the options
 * content, a loading backdrop, and a stateful layout for loading and failure. show resets to the
 * content panel, onRequestStarted and showError move away from it, and animatePanelSwitch slides
 * between the content and the stateful panel. showWithCamera must come before any request, since a
 * null callback makes requests return early, and dismiss cancels the pending request and drops the
 * callback and listener.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.model.bean.response.BaseResponse;
import com.velsadex.securityassistant.model.bean.response.CameraListData;
import com.velsadex.securityassistant.view.widget.state.SimpleStatefulLayout;
import com.beldara.frame.ui.widget.state.StatefulLayout;

import app.assistant.main.load.LoadParams;
import app.network.RequestFactory;
import app.http.transfer.ViewUtils;
import app.util.ClickUtils;
import app.ui.dialog2.CustomDialog;
import app.util.ArgUtils;

public class CameraSelectDialog extends CustomDialog implements SimpleStatefulLayout.RetryListener {

    /**
     * Receives the change from notifyOptionsChanged; dismiss clears it, so nothing is notified
     * after the dialog closes.
     */
    public MainScreenOptionsListener optionsListener;

    /**
     * Camera whose id is sent as new_camera_id; set by showWithCamera and passed back to the
     * listener.
     */
    public CameraListData.Camera selectedCamera;

    /**
     * The options content, a loading backdrop, and the stateful layout for loading and the
     * retryable failure state; show, onRequestStarted, showError and animatePanelSwitch toggle
     * their visibility.
     */
    public LinearLayout contentLayout;
    public FrameLayout backdropLayout;
    public SimpleStatefulLayout statefulLayout;

    /**
     * Latest request from sendHomepageCameraRequest; it is cancelled before a new one is built and
     * on dismiss, and while it is not disposed the back key is ignored.
     */
    public RequestFactory pendingRequest;
    /**
     * Copied into the request's tag field.
     */
    public int requestType;
    public LoadParams requestCallback;

    /**
     * Full-width sheet anchored to the bottom, 570dp tall, dimmed to 0.8 and cancelable by back or
     * an outside touch; both action buttons get listeners bound to this dialog. The 570dp height
     * is also dyDialog in animatePanelSwitch, so the two must change together.
     */
    public CameraSelectDialog(Activity activity) {
        super(activity, R.style.Theme_Dialog);

        DialogBuilder builder = new DialogBuilder();

        builder.layoutId = R.layout.dlg_mainscreen_options_top;
        builder.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        builder.setHeight(ViewUtils.dpToPx(activity, 570f));
        builder.gravity = Gravity.BOTTOM;
        builder.cancelable = true;
        builder.canceledOnTouchOutside = true;
        builder.setDimAmount(0.8f);
        builder.windowAnimations = R.style.AnimBottom;
        builder.setNavigationBarColor(Color.TRANSPARENT);
        builder.setButton(R.id.primaryActionButton, new CloseClickListener(this));
        builder.setButton(R.id.secondaryActionButton, new ConfirmClickListener(this));
        applyBuilder(activity, builder);
    }

    // Static entry point that triggers the homepage camera request of the given dialog.
    public static void sendRequest(CameraSelectDialog dialog) {
        dialog.sendHomepageCameraRequest();
    }

    /**
     * When the stateful panel is already up, as after a failure and retry, loading shows inside
     * it; otherwise the backdrop replaces the content.
     */
    public void onRequestStarted() {
        if (ViewUtils.isVisible(statefulLayout)) {
            statefulLayout.showLoading();
        } else {
            ViewUtils.show(backdropLayout);
            ViewUtils.hide(contentLayout);
        }
    }

    @Override
    public void show() {
        // Each show starts from the content panel, whatever state an earlier showing left behind.
        ViewUtils.hide(statefulLayout);
        ViewUtils.hide(backdropLayout);
        ViewUtils.show(contentLayout);
        super.show();
    }

    @Override
    public void onContentViewReady(View contentView) {
        // A tap on the root view outside the content and stateful panels closes the dialog;
        // applyBuilder makes those panels clickable so they consume their own taps and they never
        // reach this listener. Rapid repeat taps are dropped.
        contentView.setOnClickListener((v) -> {
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            dismiss();
        });
    }

    @Override
    public void applyBuilder(@NonNull Activity activity, @NonNull DialogBuilder builder) {
        super.applyBuilder(activity, builder);
        // The lookups follow the super call that applies the builder's layout.
        contentLayout = findViewById(R.id.optionsContentLayout);
        backdropLayout = findViewById(R.id.loadingBackdropView);
        statefulLayout = findViewById(R.id.statefulLayout);
        contentLayout.setClickable(true);
        statefulLayout.setClickable(true);

        {
            // State 3 config: the first placeholder image with no text set here.
            SimpleStatefulLayout.StateConfig config = statefulLayout.createStateConfig(3);
            config.icon = ContextCompat.getDrawable(activity, R.drawable.img_placeholder_0);
            config.iconWidth = ViewUtils.dpToPx(activity, 195f);
            config.iconHeight = ViewUtils.dpToPx(activity, 142f);
            config.titleTopMargin = ViewUtils.dpToPx(activity, 46f);
            config.titleColor = 0xFF3B3B4D;
            config.messageTopMargin = ViewUtils.dpToPx(activity, 20f);
            config.messageMaxWidth = ViewUtils.dpToPx(activity, 276f);
            config.messageColor = 0xB26C7B8A;
            statefulLayout.setStateConfig(config);
        }
        {
            // State 2 config for failure: second placeholder, load-failure title, click-to-retry
            // message and no button.
            SimpleStatefulLayout.StateConfig config = statefulLayout.createStateConfig(2);
            config.icon = ContextCompat.getDrawable(activity, R.drawable.img_placeholder_1);
            config.iconWidth = ViewUtils.dpToPx(activity, 195f);
            config.iconHeight = ViewUtils.dpToPx(activity, 142f);
            config.titleTopMargin = ViewUtils.dpToPx(activity, 46f);
            config.titleColor = 0xFF3B3B4D;
            config.messageTopMargin = ViewUtils.dpToPx(activity, 20f);
            config.messageMaxWidth = ViewUtils.dpToPx(activity, 236f);
            config.messageColor = 0xB26C7B8A;
            config.titleText = activity.getString(R.string.load_failure);
            config.messageText = activity.getString(R.string.click_to_retry);
            config.buttonVisibility = View.GONE;
            statefulLayout.setStateConfig(config);
        }

        // Retry taps come back to onPrimaryAction, which resends the request.
        statefulLayout.setOnRetryClickListener(this);
        // The stateful layout starts in its empty state but hidden, so the content panel is the
        // first one seen.
        statefulLayout.showEmpty();
        ViewUtils.hide(statefulLayout);
        ViewUtils.hide(backdropLayout);
        ViewUtils.show(contentLayout);
    }

    @Override
    public void onPrimaryAction(StatefulLayout layout) {
        // Resends with the camera, callback and tag from the last showWithCamera; after dismiss
        // the callback is null and this does nothing.
        sendHomepageCameraRequest();
    }

    @Override
    public void onSecondaryAction(StatefulLayout layout) {

    }

    public void setOnMainScreenOptionsListener(MainScreenOptionsListener listener) {
        optionsListener = listener;
    }

    /**
     * Stores the request inputs before showing; sendHomepageCameraRequest depends on the callback
     * set here.
     */
    public void showWithCamera(CameraListData.Camera camera, LoadParams callback, int type) {
        selectedCamera = camera;
        requestCallback = callback;
        requestType = type;
        show();
    }

    /**
     * Returns false without animating when the stateful panel's visibility already matches
     * showLoadingState; onBackPressed uses that result to decide whether to close the dialog.
     */
    public final boolean animatePanelSwitch(boolean showLoadingState) {
        if (ViewUtils.isVisible(statefulLayout) == showLoadingState) {
            return false;
        }

        // Running animations are cleared so a quick back-and-forth switch starts from a clean
        // state.
        if (contentLayout != null) {
            contentLayout.clearAnimation();
        }
        if (statefulLayout != null) {
            statefulLayout.clearAnimation();
        }

        if (showLoadingState) {
            ViewUtils.hide(contentLayout);
            ViewUtils.show(statefulLayout);
        } else {
            ViewUtils.hide(statefulLayout);
            ViewUtils.show(contentLayout);
        }

        Context context = statefulLayout.getContext();
        float dyStatefulLayout = ViewUtils.dpToPx(context, 180f);
        float dyDialog = ViewUtils.dpToPx(context, 570f);

        AnimationSet animSet = new AnimationSet(true);
        // Offsets are fractions of the stateful layout's own height: 1 - 180/570 ≈ 0.684. Showing
        // slides it up from about 68% of its height below its place, and hiding runs the same path
        // in reverse.
        float startY1 = showLoadingState ? 1 - dyStatefulLayout / dyDialog : 0;
        float endY1 = showLoadingState ? 0 : 1 - dyStatefulLayout / dyDialog;
        animSet.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, startY1, Animation.RELATIVE_TO_SELF, endY1));
        animSet.setInterpolator(new DecelerateInterpolator());
        animSet.setDuration(300);
        statefulLayout.startAnimation(animSet);

        // Showing fades in the state 3 view; hiding fades it out while the content fades back in,
        // all over the slide's 300ms.
        if (showLoadingState) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(300);
            statefulLayout.getStateView(3).startAnimation(alphaAnimation);
        } else {
            AlphaAnimation alphaAnimation1 = new AlphaAnimation(1, 0);
            alphaAnimation1.setDuration(300);
            statefulLayout.getStateView(3).startAnimation(alphaAnimation1);

            AlphaAnimation alphaAnimation0 = new AlphaAnimation(0, 1);
            alphaAnimation0.setDuration(300);
            contentLayout.startAnimation(alphaAnimation0);
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a request is in flight, so the dialog cannot close mid-request.
        if (pendingRequest != null && !pendingRequest.isDisposed()) {
            return;
        }

        // From the stateful panel, back returns to the content; only when the content is already
        // showing does back close the dialog.
        if (!animatePanelSwitch(false)) {
            super.onBackPressed();
        }
    }

    public final void sendHomepageCameraRequest() {
        // Without a callback from showWithCamera there is nothing to bind the request to.
        if (requestCallback == null) {
            return;
        }

        // Any earlier request is cancelled first, so only one is pending at a time.
        ViewUtils.cancel(pendingRequest);

        RequestFactory.Builder builder = ArgUtils.newRequestBuilder(true);
        builder.url = ArgUtils.getServiceUrl("service_set_homepage_camera");
        builder.tag = requestType;
        builder.method = 1;
        builder.addParam("type", "0");
        // A missing camera or id is sent as an empty value rather than omitting the parameter.
        builder.addParam("new_camera_id",
            selectedCamera == null || selectedCamera.camera_id == null ? "" :
                selectedCamera.camera_id);
        // Response type for the request: a plain BaseResponse with no payload type.
        builder.condition = BaseResponse.class;
        pendingRequest = builder.build();
        requestCallback.bind(pendingRequest);
    }

    @Override
    public void dismiss() {
        // The request is cancelled before closing, then the callback and listener are dropped so
        // late results neither resend nor notify.
        ViewUtils.cancel(pendingRequest);
        super.dismiss();
        requestCallback = null;
        optionsListener = null;
    }

    public void showError(Throwable error) {
        // The stateful panel replaces the loading backdrop; if that panel is already up, the
        // switch is skipped and only its state changes.
        ViewUtils.hide(backdropLayout);
        animatePanelSwitch(true);

        statefulLayout.showException(error);
        statefulLayout.showEmpty();
    }

    public void notifyOptionsChanged() {
        // Does nothing after dismiss, which clears the listener.
        if (optionsListener != null) {
            optionsListener.onHomepageCameraChanged(this, selectedCamera);
        }
    }

    /**
     * Both callbacks receive the dialog and a camera; in this class only onHomepageCameraChanged
     * is called, from notifyOptionsChanged.
     */
    public interface MainScreenOptionsListener {
        void onCameraOptionSelected(CameraSelectDialog dialog, CameraListData.Camera camera);
        void onHomepageCameraChanged(CameraSelectDialog dialog, CameraListData.Camera camera);
    }

}
