/*
 * Shows one warning event in a full-screen map navigation page: its name, camera and start time, a
 * video of the event or its camera, and buttons to ignore or finish handling it. The event arrives
 * as a serializable intent extra. shouldLoadData wires the views, reads the event and schedules
 * playback. Each button sends a status check through submitEventAction tagged 3 (finish) or 4
 * (ignore). The presenter's onStart, onSuccess, onError and onFinish callbacks go, by request
 * code, to showLoading, showStateDialog, handleError and hideLoading. Success on 4 opens a
 * NotDangerousDialog, success on 3 opens a report sheet whose remark and submit button it shares
 * with showRemarkDialog through fields, and finishing either tracked dialog or confirming exit
 * closes the page.
 */
package com.velsadex.securityassistant.view.activity.warn;

import app.assistant.main.load.LoadParams;
import app.video.player.PlayerInterceptor;
import app.model.config.AppUpdateInfo;
import app.ui.dialog.RemarkDialog;
import app.ui.dialog.ProcessEventDialog;
import app.ui.dialog.SimpleMessageDialog;
import app.ui.dialog.NotDangerousDialog;
import app.ui.dialog.StatusDialog;
import app.ui.warn.WarningNavigationSubmitListener;
import app.ui.warn.WarningNavigationDismissListener;
import app.ui.warn.WarningNavigationClickListener;
import app.ui.warn.WarningNavigationRefreshListener;
import app.widget.state.helper.StateViewHelper;
import app.BaseApplication;
import app.net.request.RequestBase;
import app.net.request.RequestBuilder;
import app.network.RequestFactory;
import app.network.callback.ResponseListener;
import app.mvp.presenter.BasePresenter;
import app.ui.dialog2.CustomDialog;
import lib.frame.main.ui.widget.state.loading.GradientConfig;
import lib.frame.main.ui.widget.state.loading.LoadingDrawableConfig;
import core.app.base.util.NetworkUtils;
import app.util.ClickUtils;
import lib.frame.main.util.view.RoundRectOutlineProvider;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import app.util.ArgUtils;

import com.amap.api.navi.model.NaviLatLng;
import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.app.MyApplication;
import com.velsadex.securityassistant.model.bean.response.BaseResponse;
import com.velsadex.securityassistant.model.bean.response.WarningEventListData;
import com.velsadex.securityassistant.view.activity.SplashActivity;
import com.velsadex.securityassistant.view.widget.AlertTextView;
import com.velsadex.securityassistant.view.widget.player.basic.InterceptedPlayer;
import com.beldara.frame.http.exception.BusinessException;
import com.beldara.frame.ui.widget.StaticDrawableTextView;
import com.beldara.frame.ui.widget.state.button.LoadingButton;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements ResponseListener so the presenter's request callbacks land here, and
 * StatusDialog.OnFinishListener so the status dialogs can close the page.
 */
public class WarningNavigationActivity extends BaseMapNavigationActivity<LoadParams> implements View.OnClickListener, ResponseListener, StatusDialog.OnFinishListener {

    @BindView(R.id.fl_root)
    public FrameLayout flRoot;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.video_player)
    public InterceptedPlayer player;
    @BindView(R.id.tv_warning)
    public AlertTextView tvWarning;
    @BindView(R.id.tv_location)
    public StaticDrawableTextView tvLocation;
    @BindView(R.id.tv_date_time)
    public StaticDrawableTextView tvDateTime;
    @BindView(R.id.btn_ignore_processing_outer)
    public LoadingButton btnIgnoreProcessingOuter;
    @BindView(R.id.btn_finish_processing_outer)
    public LoadingButton btnFinishProcessingOuter;
    @BindView(R.id.rl_float)
    public RelativeLayout rlFloat;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;

    /**
     * Read from the intent in shouldLoadData and null when no extra was sent; every method that
     * uses it checks for null first.
     */
    public WarningEventListData.WarningEvent warningEvent;

    /**
     * Status dialogs driven by request codes 1 and 2; onFinish(StatusDialog) compares against
     * these references by identity, so they must point at the dialog actually shown.
     */
    public ProcessEventDialog processingDialog;
    public NotDangerousDialog resultDialog;
    /**
     * Cleared after every result for request code 1 in onActivityResult.
     */
    public boolean pendingResult;

    // 处理结果弹框对象的引用
    public TextView remarkView;
    /**
     * Enabled only while remark is non-empty; showStateDialog case 3 and showRemarkDialog both
     * keep that rule.
     */
    public Button submitButton;
    /**
     * Set in seconds when the report sheet opens, e.g. a clock of 12,345,678 ms stores 12345.
     */
    public long openTimeSeconds;
    /**
     * Kept on the activity rather than the sheet, so reopening the report sheet restores the typed
     * remark and the button state.
     */
    public String remark;

    /**
     * The event goes under "event_object", the key shouldLoadData reads; with a null event no
     * extra is added, and the page shows blank labels and plays nothing.
     */
    public static void start(Context context, WarningEventListData.WarningEvent warningEvent) {
        Intent starter = new Intent(context, WarningNavigationActivity.class);

        if (warningEvent != null) {
            starter.putExtra("event_object", warningEvent.copy());
        }

        context.startActivity(starter);
    }

    /**
     * Same as start, but the intent is built from the fragment's activity and launched through the
     * fragment.
     */
    public static void startFromFragment(Fragment fragment, WarningEventListData.WarningEvent warningEvent) {
        Intent starter = new Intent(fragment.getActivity(), WarningNavigationActivity.class);

        if (warningEvent != null) {
            starter.putExtra("event_object", warningEvent.copy());
        }

        fragment.startActivity(starter);
    }

    /**
     * Runs the one-time view setup, reads the event and starts playback, then returns true.
     */
    @Override
    public boolean shouldLoadData(Bundle savedInstanceState) {
        // 沉浸式状态栏
        final int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        if (ivBack != null) {
            final ViewGroup.LayoutParams layoutParams = ivBack.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                final ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                // Adds the status bar height to the existing margin so the back button clears the
                // transparent status bar that isTransparentStatusBar requests.
                marginParams.topMargin += statusBarHeight;
                ivBack.setLayoutParams(marginParams);
            }
        }
        ivBack.setOnClickListener(this);

        // Corner radius of 12 dp for the floating panel's rounded outline.
        final float radius = dpToPx(12);
        if (rlFloat != null) {
            rlFloat.setOutlineProvider(new RoundRectOutlineProvider(radius));
        }

        btnIgnoreProcessingOuter.setOnClickListener(this);
        btnFinishProcessingOuter.setOnClickListener(this);

        final LoadingDrawableConfig loadingDrawableConfigIgnore = btnIgnoreProcessingOuter.getLoadingDrawable();
        // Both buttons get an 8 dp stroke, but only the ignore button also gets rotation 0 and a
        // gradient whose start colour has alpha 0x00 (fully transparent) and whose end colour has
        // alpha 0xE5.
        loadingDrawableConfigIgnore.setStrokeWidth(dpToPx(8));

        loadingDrawableConfigIgnore.setRotation(0);

        final GradientConfig gradientConfigIgnore = loadingDrawableConfigIgnore.getGradient();

        gradientConfigIgnore.setStartColor(0x000066F7);
        gradientConfigIgnore.setEndColor(0xE50069FF);

        final LoadingDrawableConfig loadingDrawableConfigFinish = btnFinishProcessingOuter.getLoadingDrawable();
        loadingDrawableConfigFinish.setStrokeWidth(dpToPx(8));

        // Must use the same key as start and startFromFragment; any other key yields null and the
        // blank-label branch.
        warningEvent = (WarningEventListData.WarningEvent) getIntent().getSerializableExtra("event_object");
        if (warningEvent != null) {
            tvWarning.setText(warningEvent.event_name);
            tvLocation.setText(warningEvent.camera_name);
            tvDateTime.setText(warningEvent.event_start_time);
        } else {
            tvWarning.setText(null);
            tvLocation.setText(null);
            tvDateTime.setText(null);
        }
        // The refresh layout's listener turns a header pull into the fullscreen video.
        refresh.setOnMultiListener(new WarningNavigationRefreshListener(this));

        // The player is reset before the interceptor is set and the delayed playback is scheduled.
        configurePlayer(this);
        player.setPlayerInterceptor(new PlayerInterceptor(new LoadParams(true)));
        playWarningVideo();

        return true;
    }

    /**
     * Static so the replay in onActivityResult can reset the same player before playing again.
     */
    public static void configurePlayer(WarningNavigationActivity mActivity) {
        mActivity.player.setIsTouchWiget(false);
        mActivity.player.setLooping(false);
    }

    /**
     * Picks the source from the event. A non-empty video_url plays once, tied to event_id.
     * Otherwise url is played with camera_id and the flag set, so it runs live and looping.
     * poster_url is the cover in both cases. A null event schedules nothing.
     */
    public final void playWarningVideo() {
        if (warningEvent == null) {
            return;
        }
        final String url;
        final String relatedId;
        final String cover;
        final boolean forever;
        if (!TextUtils.isEmpty(warningEvent.video_url)) {
            url = warningEvent.video_url;
            forever = false;
            relatedId = warningEvent.event_id;
            cover = warningEvent.poster_url;
        } else {
            url = warningEvent.url;
            forever = true;
            relatedId = warningEvent.camera_id;
            cover = warningEvent.poster_url;
        }
        // The values are packed into an AppUpdateInfo that only carries data to setUpVideo; the
        // forever flag sets both live and looping. Setup runs 500 ms later on the player's handler.
        player.postDelayed(new Runnable() {
            @Override
            public void run() {
                final AppUpdateInfo videoSource = new AppUpdateInfo();
                videoSource.url = url;
                videoSource.cover = cover;
                videoSource.live = forever;
                videoSource.relatedId = relatedId;
                videoSource.looping = forever;
                videoSource.autoPlay = true;
                player.setUpVideo(videoSource);
            }
        }, 500);
    }

    /**
     * Failure side of the request codes: 1 and 2 put their status dialog into its third state, 3
     * and 4 show a message, and any other code is ignored.
     */
    public void handleError(RequestFactory request, Throwable t) {
        switch (ArgUtils.getRequestCode(request)) {
            case 1: {
                // 处理中失败
                if (processingDialog != null) {
                    processingDialog.showStateThree();
                }
                break;
            }
            case 2: {
                // 处理结果失败
                if (resultDialog != null) {
                    resultDialog.showStateThree();
                }
                break;
            }
            case 3:
            case 4: {
                // A BusinessException with code 1 carries "title&body": "A&B" gives title A and
                // body B, "A" keeps the default body, and a null message keeps both defaults.
                if (t instanceof BusinessException && ((BusinessException)t).getCode() == 1) {
                    final String message = t.getMessage();
                    String titleStr = "该事件由其他人处理中";
                    String msgStr = "处理结果正在提交中，请稍后前往处理列表中查看";
                    try {
                        if (message != null) {
                            final String[] data = message.split("&");
                            if (data.length >= 1) {
                                titleStr = data[0];
                            }
                            if (data.length >= 2) {
                                msgStr = data[1];
                            }
                        }
                    } catch (Exception ignore) {
                    }
                    new SimpleMessageDialog(this).showMessage(titleStr, msgStr);
                    break;
                } else {
                    // 处理中失败
                    final String errorMsg = t instanceof BusinessException
                            ? t.getMessage()
                            : !NetworkUtils.isNetworkAvailable(MyApplication.getAppContext())
                            ? BaseApplication.instance.getString(R.string.network_unavailable)
                            : t instanceof SocketTimeoutException
                            ? BaseApplication.instance.getString(R.string.network_timeout)
                            : BaseApplication.instance.getString(R.string.request_failed);
                    StateViewHelper.showMessage(new StringBuilder("").append(errorMsg).toString());
                }
                break;
            }
        }
    }

    /**
     * Success side of the request codes; any code other than 1 to 4 does nothing.
     */
    public void showStateDialog(RequestFactory request) {
        switch (ArgUtils.getRequestCode(request)) {
            case 1: {
                // 处理中成功
                if (processingDialog != null) {
                    processingDialog.showCountdown();
                }
                break;
            }
            case 2: {
                // 处理结果成功
                if (resultDialog != null) {
                    resultDialog.showCountdown();
                }
                break;
            }
            // After a successful ignore check, builds a new NotDangerousDialog unless one is
            // already showing, so repeated successes do not stack dialogs. It registers this
            // activity for its finish and submits the event id, the current time in seconds, the
            // presenter and 2, the code the case 2 branches respond to.
            case 4: {
                if (resultDialog == null || !resultDialog.isShowing()) {
                    resultDialog = new NotDangerousDialog(this);
                    resultDialog.setOnFinishListener(this);

                    final Calendar mCalendar = Calendar.getInstance();
                    final Date date = mCalendar.getTime();
                    // Milliseconds divided by 1000 and sent as a string, e.g. 1,234,567 ms becomes
                    // "1234".
                    final long dateLong = date.getTime() / 1000;

                    resultDialog.submit(this.warningEvent == null ? "" : this.warningEvent.event_id, dateLong + "", presenter, 2);
                }
                break;
            }
            // After a successful finish check, opens a 500 dp bottom report sheet whose remark,
            // dismiss and submit buttons go to listener classes built around this activity.
            case 3: {
                final CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder();
                builder.setThemeResId(R.style.transparent_dialog)
                        .setLayoutId(R.layout.dialog_submit_report)
                        .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setHeight(dpToPx(500))
                        .setGravity(Gravity.BOTTOM)
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .setDimAmount(0.8f)
                        .setAnimations(R.style.AnimationBottom)
                        .setNavigationBarColor(android.graphics.Color.TRANSPARENT)
                        .setButton(R.id.tv_remark, new WarningNavigationClickListener(this))
                        .setButton(R.id.btn_dismiss, new WarningNavigationDismissListener(this))
                        .setButton(R.id.btn_submit, new WarningNavigationSubmitListener(this));

                final Dialog mDialog = builder.create(this);

                final TextView tvLocation = mDialog.findViewById(R.id.tv_location);
                final TextView tvWarning = mDialog.findViewById(R.id.tv_event_name);
                final TextView tvOccuredTime = mDialog.findViewById(R.id.tv_occured_time);
                final TextView tvOpenedTime = mDialog.findViewById(R.id.tv_opened_time);
                // Stored on the activity so showRemarkDialog can update the sheet's remark and
                // button after the sheet is built.
                this.remarkView = mDialog.findViewById(R.id.tv_remark);
                this.submitButton = mDialog.findViewById(R.id.btn_submit);

                if (this.warningEvent != null) {
                    tvLocation.setText(warningEvent.camera_name);
                    tvWarning.setText(warningEvent.event_name);
                    tvOccuredTime.setText(this.warningEvent.event_start_time);
                } else {
                    tvLocation.setText(null);
                    tvWarning.setText(null);
                    tvOccuredTime.setText(null);
                }

                final Calendar mCalendar = Calendar.getInstance();
                final Date date = mCalendar.getTime();

                final long currentTime = date.getTime() / 1000;
                // The open time is saved in seconds and also shown as text in the yyyy.MM.dd HH:mm
                // pattern below.
                this.openTimeSeconds = currentTime;

                String currentTimeStr = "";
                try {
                    // applyPattern replaces the locale's default date-time layout with a fixed
                    // one.
                    final SimpleDateFormat dateFormat = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance();
                    dateFormat.applyPattern("yyyy.MM.dd HH:mm");
                    currentTimeStr = dateFormat.format(date);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                tvOpenedTime.setText(currentTimeStr);

                // An empty remark shows the prompt and disables submit, so the sheet cannot be
                // submitted without a remark.
                if (TextUtils.isEmpty(this.remark)) {
                    this.remarkView.setText(R.string.please_input_remark);
                    this.submitButton.setEnabled(false);
                } else {
                    this.remarkView.setText(this.remark);
                    this.submitButton.setEnabled(true);
                }

                mDialog.show();
                break;
            }
        }
    }

    /**
     * The presenter's onStart calls showLoading and its onFinish, when the reply has arrived,
     * calls hideLoading.
     */
    public void showLoading(RequestFactory request) {
        // Codes 1 and 2 move their dialog to its first state; codes 3 and 4 spin the outer button
        // that sent the request.
        switch (ArgUtils.getRequestCode(request)) {
            case 1: {
                // 处理中进行中
                if (processingDialog != null) {
                    processingDialog.showStateOne();
                }
                break;
            }
            case 2: {
                // 处理结果进行中
                if (resultDialog != null) {
                    resultDialog.showStateOne();
                }
                break;
            }
            case 3: {
                btnFinishProcessingOuter.startLoading();
                break;
            }
            case 4: {
                btnIgnoreProcessingOuter.startLoading();
                break;
            }
        }
    }

    /**
     * Only the outer buttons' spinners are stopped here; dialogs for codes 1 and 2 leave their
     * first state through showStateDialog or handleError.
     */
    public void hideLoading(RequestFactory request) {
        switch (ArgUtils.getRequestCode(request)) {
            case 3: {
                btnFinishProcessingOuter.stopLoading();
                break;
            }
            case 4: {
                btnIgnoreProcessingOuter.stopLoading();
                break;
            }
        }
    }

    /**
     * Passes this activity as the listener, which routes the four request callbacks below into
     * this class.
     */
    @Override
    public void loadData() {
        super.attachPresenter(new LoadParams(true), this);
    }

    /**
     * Every request reaching these callbacks must be a RequestFactory, or the casts throw
     * ClassCastException.
     */
    @Override
    public void onFinish(final RequestBase request) {
        hideLoading((RequestFactory) request);
    }

    @Override
    public void onStart(final RequestBase request) {
        showLoading((RequestFactory) request);
    }

    @Override
    public void onError(final RequestBase request, final Throwable t) {
        handleError((RequestFactory) request, t);
    }

    @Override
    public void onSuccess(final RequestBase request, final Object response) {
        showStateDialog((RequestFactory) request);
    }

    /**
     * For request code 1, result 2 replays the ignore tap, result 3 replays the finish tap, and
     * any other result resets the player and replays the video after 1000 ms. pendingResult is
     * cleared in every case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            switch (resultCode) {
                case 2: {
                    onClick(btnIgnoreProcessingOuter);
                    break;
                }
                case 3: {
                    onClick(btnFinishProcessingOuter);
                    break;
                }
                default: {
                    // 需要重新播放一次
                    player.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            configurePlayer(WarningNavigationActivity.this);
                            playWarningVideo();
                        }
                    }, 1000);
                    break;
                }
            }
            pendingResult = false;
        }
    }

    /**
     * When the activity count is 1, finishes and then calls SplashActivity.startNextPage;
     * otherwise it only finishes.
     */
    @Override
    public void finish() {
        if (MyApplication.getActivityCount() == 1) {
            super.finish();
            SplashActivity.startNextPage(this);
        } else {
            super.finish();
        }
    }

    /**
     * Back asks for confirmation through the exit dialog instead of closing the page.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Fast repeat taps are dropped first. Ignore sends code 4 and finish sends code 3; without an
     * event no request is sent.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back: {
                showExitDialog();
                break;
            }
            case R.id.btn_ignore_processing_outer: {
                if (this.warningEvent != null) {
                    submitEventAction(this.warningEvent.event_id, 4);
                }
                break;
            }
            case R.id.btn_finish_processing_outer: {
                if (this.warningEvent != null) {
                    submitEventAction(this.warningEvent.event_id, 3);
                }
                break;
            }
        }
    }

    /**
     * Sends a status check for the event with event_id as a parameter. requestCode becomes the
     * action, and the callbacks use it to pick the UI to update. A null id is sent as "".
     */
    public final void submitEventAction(final String eventId, int requestCode) {
        // BaseResponse is the reply type, passed to the request as its condition.
        final Type type = new TypeToken<BaseResponse>(){}.getType();

        final RequestBuilder builder = ArgUtils.newRequestBuilder(true);
        builder.url = ArgUtils.getServiceUrl("service_check_event_status");
        builder.tag = requestCode;
        builder.method = 1;
        builder.addParam("event_id", eventId == null ? "" : eventId);
        // The builder from ArgUtils.newRequestBuilder must be a RequestFactory.Builder, or this
        // cast throws.
        final RequestFactory.Builder requestBuilder = (RequestFactory.Builder) builder;
        requestBuilder.condition = type;
        final RequestFactory request = requestBuilder.build();

        final LoadParams basePresenter = presenter;
        // initApi() runs before callNormal, which runs on the presenter's engine with its API.
        basePresenter.initApi();
        basePresenter.engine.callNormal(request, basePresenter, basePresenter.api);
    }

    /**
     * The exit dialog closes on back or an outside tap. "Go on" only dismisses it, while "known"
     * dismisses it and then runs the overridden finish.
     */
    public final void showExitDialog() {
        final CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder();
        builder.setThemeResId(R.style.transparent_dialog)
                .setLayoutId(R.layout.dialog_face_failed)
                .setWidth(dpToPx(295))
                .setHeight(dpToPx(335))
                .setGravity(Gravity.TOP)
                .setYOffset(dpToPx(116))
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setDimAmount(0.8f)
                .setAnimations(R.style.AnimationTop)
                .setButton(R.id.btn_go_on, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setButton(R.id.btn_known, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        WarningNavigationActivity.this.finish();
                    }
                });

        final Dialog mDialog = builder.create(this);
        mDialog.show();
    }

    @Override
    public FrameLayout getMapContainer() {
        return this.flRoot;
    }

    /**
     * coord holds longitude at index 0 and latitude at index 1, e.g. {120.1, 30.2} gives
     * NaviLatLng(30.2, 120.1). A null or short array throws inside the try and yields null, as
     * does a null event.
     */
    @Override
    public NaviLatLng getRouteEndPoint() {
        if (warningEvent != null) {
            try {
                return new NaviLatLng(warningEvent.coord[1], warningEvent.coord[0]);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_warning_navigation;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    /**
     * Releases the player if it is playing, detaches its callbacks and releases all GSY videos.
     * Either status dialog still showing is dismissed and dropped before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (player.isInPlayingState()) {
            player.release();
        }
        player.setVideoAllCallBack(null);

        GSYVideoManager.releaseAllVideos();

        if (processingDialog != null && processingDialog.isShowing()) {
            processingDialog.dismiss();
            processingDialog = null;
        }

        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
            resultDialog = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        player.onVideoPause();
    }

    @Override
    public void onResume() {
        player.onVideoResume();
        super.onResume();
    }

    /**
     * The warning text pulses only between onStart and onStop.
     */
    @Override
    public void onStart() {
        tvWarning.startPulse();
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        tvWarning.stopPulse();
    }

    /**
     * Finishing either tracked status dialog closes the page; any other dialog, or null, is
     * ignored.
     */
    @Override
    public void onFinish(StatusDialog dialog) {
        if (dialog == null) {
            return;
        }
        if (dialog == resultDialog) {
            finish();
        } else if (dialog == processingDialog) {
            this.finish();
        }
    }

    /**
     * Opens prefilled with the current remark. Saving stores it and, when the report sheet has
     * been built, refreshes its text and submit state; before that it is only stored. remarkView
     * and submitButton are assigned together, so checking one covers both.
     */
    public final void showRemarkDialog() {
        final RemarkDialog remarkDialog = new RemarkDialog(this);
        remarkDialog.setOnSaveClickListener(new RemarkDialog.OnSaveClickListener() {
            @Override
            public void onSave(RemarkDialog dialog, String remark) {
                dialog.dismiss();

                WarningNavigationActivity.this.remark = remark;
                if (WarningNavigationActivity.this.remarkView != null) {
                    if (TextUtils.isEmpty(WarningNavigationActivity.this.remark)) {
                        WarningNavigationActivity.this.remarkView.setText(R.string.please_input_remark);
                        WarningNavigationActivity.this.submitButton.setEnabled(false);
                    } else {
                        WarningNavigationActivity.this.remarkView.setText(remark);
                        WarningNavigationActivity.this.submitButton.setEnabled(true);
                    }
                }
            }
        });
        remarkDialog.showWithText(remark);
    }

    /**
     * Static wrapper that takes the activity explicitly and opens its remark dialog.
     */
    public static void openRemarkDialog(WarningNavigationActivity activity) {
        activity.showRemarkDialog();
    }

}
