/*
 * Plays a monitor video stream full screen for one warning. The launcher methods put the location
 * text, stream URL, related id and, for start only, camera detection info into the intent, and
 * shouldLoadData reads them to label the screen and configure the player. setUpPlayer rebuilds the
 * player source from the intent during setup and on every onResume, and onPause releases it, so
 * coming back to the screen sets the stream up again. A warning settings panel is offered only
 * when camera detection info is present; once it exists, it sees every touch first through
 * dispatchTouchEvent.
 */
package com.velsadex.securityassistant.view.activity.monitor;

import app.assistant.main.load.LoadParams;
import app.video.player.PlayerInterceptor;
import app.http.transfer.ViewUtils;
import app.util.ClickUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.config.AppUpdateInfo;
import app.ui.monitor.MonitorVideoPanelListener;
import app.ui.monitor.MonitorWarningSettingsView;

import butterknife.BindView;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.app.BaseActivity;
import com.velsadex.securityassistant.model.bean.monitor.CameraDetectionActionsActiveInfo;
import com.velsadex.securityassistant.view.widget.monitor.WarningSettingsView;
import com.velsadex.securityassistant.view.widget.player.basic.SimplePlayer;
import com.beldara.frame.ui.widget.StaticDrawableTextView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class MonitorVideoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * A non-null cameraActiveInfo makes the warning settings button visible; null hides it.
     */
    public static void start(Context context,
                             String warningLocation,
                             String videoUrl,
                             String id,
                             CameraDetectionActionsActiveInfo cameraActiveInfo) {
        Intent i = new Intent(context, MonitorVideoActivity.class);
        i.putExtra("warning_location", warningLocation);
        i.putExtra("video_url", videoUrl);
        i.putExtra("related_id", id);
        i.putExtra("camera_detection_actions_active_info", cameraActiveInfo);
        context.startActivity(i);
    }

    /**
     * No camera detection info is sent, so a screen opened this way always hides the warning
     * settings button.
     */
    public static void startForResult(Activity activity,
                                      String warningLocation,
                                      String videoUrl,
                                      String id,
                                      int requestCode) {
        Intent i = new Intent(activity, MonitorVideoActivity.class);
        i.putExtra("warning_location", warningLocation);
        i.putExtra("video_url", videoUrl);
        i.putExtra("related_id", id);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the settings panel exists and dismissOnOutsideTouch returns true, the event is
        // consumed here and never reaches the player or the buttons.
        if (warningSettings != null && warningSettings.dismissOnOutsideTouch(ev)) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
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
    public boolean isFullscreenEnabled() {
        return true;
    }

    @Override
    public boolean isNavigationBarHidden() {
        return true;
    }

    @BindView(R.id.player)
    public SimplePlayer player;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvLocation)
    public StaticDrawableTextView tvLocation;
    @BindView(R.id.llBottom)
    public LinearLayout llBottom;
    @BindView(R.id.tvWarningSettings)
    public TextView tvWarningSettings;
    @BindView(R.id.flRoot)
    public FrameLayout flRoot;
    /**
     * Read lazily from the intent by getCameraActiveInfo and cached here.
     */
    public CameraDetectionActionsActiveInfo cameraActiveInfo;
    /**
     * Created on the first settings click and reused afterwards; dispatchTouchEvent skips it while
     * it is still null.
     */
    public WarningSettingsView warningSettings;

    public final CameraDetectionActionsActiveInfo getCameraActiveInfo() {
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }

        // Only a non-null result is cached; when the extra is absent, each call repeats the lookup
        // and returns null again.
        if (cameraActiveInfo == null) {
            cameraActiveInfo = (CameraDetectionActionsActiveInfo) intent.getSerializableExtra("camera_detection_actions_active_info");
        }
        return cameraActiveInfo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_monitor_video;
    }

    @Override
    public boolean shouldLoadData(Bundle savedInstanceState) {
        tvLocation.setText(getIntentString("warning_location"));
        ivBack.setOnClickListener(this);
        // Turns off the player's touch gestures in both normal and full-screen modes.
        player.setIsTouchWiget(false);
        player.setIsTouchWigetFull(false);

        final LoadParams<Boolean> forceFirst = new LoadParams<>(true);
        player.setPlayerInterceptor(new PlayerInterceptor(forceFirst));
        player.setOnPlayerCustomListener(new MonitorVideoPanelListener(this));
        setUpPlayer();

        // Without camera detection info the settings button is hidden and never gets a click
        // listener, so onClick cannot reach the panel.
        if (getCameraActiveInfo() == null) {
            ViewUtils.hide(tvWarningSettings);
        } else {
            tvWarningSettings.setOnClickListener(this);
        }

        // All setup is done above, and loadData is empty.
        return false;
    }

    @Override
    public void loadData() {
        // nop
    }

    public void reloadVideo() {
        setUpPlayer();
    }

    /**
     * The video address and the related id travel in an AppUpdateInfo; setUpVideo reads them
     * from there.
     */
    public final void setUpPlayer() {
        // Read from the intent on every call, so each reload after onPause sets up the same
        // stream.
        String videoUrl = getIntentString("video_url");

        AppUpdateInfo videoSource = new AppUpdateInfo();
        videoSource.url = videoUrl;
        videoSource.cover = "";
        // A live, looping, auto-playing source with an empty cover.
        videoSource.live = true;
        videoSource.relatedId = getIntentString("related_id");
        videoSource.looping = true;
        videoSource.autoPlay = true;
        player.setUpVideo(videoSource);
    }

    public void releasePlayer() {

        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as too quick after a previous one are dropped.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.tvWarningSettings) {
            if (warningSettings == null) {
                warningSettings = new MonitorWarningSettingsView(this, this);
            } else {
                // A panel that is already showing is not shown again.
                if (warningSettings.isShowing()) {
                    return;
                }
            }

            warningSettings.show(flRoot, getCameraActiveInfo());
            // The player's bottom controls are hidden once the panel opens.
            if (player.isBottomVisible()) {
                player.setBottomVisible(false, true);
            }
        }
    }

    @Override
    public void onDestroy() {

        if (player != null) {
            // In the normal lifecycle onPause has already released the player, so release runs
            // here only if it is still playing; the callback is cleared either way.
            if (player.isInPlayingState()) {
                player.release();
            }
            player.setVideoAllCallBack(null);
        }

        // Releases GSYVideoManager's shared player state for all videos, not only this view.
        GSYVideoManager.releaseAllVideos();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        releasePlayer();
    }

    @Override
    public void onResume() {
        // Sets the player up again, undoing the release done in onPause, before the base resume
        // logic runs.
        reloadVideo();
        super.onResume();
    }

}
