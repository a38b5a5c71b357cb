/*
 * Plays a warning event's video fullscreen, with the event name and camera location overlaid, and
 * reports the user's chosen action back as a result code. startFullscreen picks the recorded clip
 * when the event has a video URL, and the camera's live stream otherwise, and passes the choice
 * through intent extras. shouldLoadData reads the extras back, places the tip box and posts
 * setupVideo. Live streams are released on pause and set up again on resume. Recorded clips are
 * paused, and resumed only if they were playing. Each of the three action buttons sets its own
 * result code and finishes.
 */
package com.velsadex.securityassistant.view.activity.warn;

import app.assistant.main.load.LoadParams;
import app.video.player.PlayerInterceptor;
import app.model.config.AppUpdateInfo;
import app.ui.warn.FullscreenVisibilityListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.util.ArgUtils;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.app.BaseActivity;
import com.velsadex.securityassistant.model.bean.response.WarningEventListData;
import com.velsadex.securityassistant.view.widget.player.FullscreenWarningVideoPlayer;
import com.beldara.frame.ui.widget.StaticDrawableTextView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class FullscreenWarningVideoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.player)
    public FullscreenWarningVideoPlayer player;
    @BindView(R.id.ll_tip)
    public LinearLayout llTip;
    @BindView(R.id.tv_warning_event_value)
    public StaticDrawableTextView tvWarningEventValue;
    @BindView(R.id.tv_location)
    public TextView tvLocation;
    @BindView(R.id.tv_nav_mode)
    public StaticDrawableTextView tvNavMode;
    @BindView(R.id.tv_finish_processing)
    public TextView tvFinishProcessing;
    @BindView(R.id.tv_ignore_processing)
    public TextView tvIgnoreProcessing;
    @BindView(R.id.rl_control)
    public RelativeLayout rlControl;
    @BindView(R.id.top_shader)
    public View topShader;
    /**
     * Records whether onPause paused a recorded clip that was playing, so that onResume resumes
     * only in that case.
     */
    public boolean wasPlayingOnPause;
    public String videoCover;
    /**
     * Read from the intent; it chooses release-and-reload rather than pause-and-resume in the
     * lifecycle methods, and it also turns on looping.
     */
    public boolean isLiveVideo;
    public String videoUrl;
    public String relatedId;

    /**
     * 全屏播放告警视频
     * @param activity    ActivityContext.
     * @param requestCode    请求码。
     * @param item    警告事件.
     */
    public static void startFullscreen(Activity activity, int requestCode, WarningEventListData.WarningEvent item) {
        String videoUrl;
        boolean isLive;
        String relatedId;
        // Example: an event with a non-empty video_url plays that clip as recorded, with the event
        // id as related id; with an empty video_url, its url field plays as a live stream, with
        // the camera id as related id.
        if (!TextUtils.isEmpty(item.video_url)) {
            videoUrl = item.video_url;
            isLive = false;
            relatedId = item.event_id;
        } else {
            videoUrl = item.url;
            isLive = true;
            relatedId = item.camera_id;
        }
        String videoCover = item.poster_url;
        String warningEventName = item.event_name;
        String warningLocation = item.camera_name;
        Intent intent = new Intent(activity, FullscreenWarningVideoActivity.class);
        intent.putExtra("event_name", warningEventName);
        intent.putExtra("warning_location", warningLocation);
        intent.putExtra("video_url", videoUrl);
        intent.putExtra("video_cover", videoCover);
        intent.putExtra("is_live_video", isLive);
        intent.putExtra("related_id", relatedId);
        // Started for a result so that the caller receives the code set in onClick.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean shouldLoadData(Bundle bundle) {
        tvWarningEventValue.setText(getIntentString("event_name"));
        tvLocation.setText(getIntentString("warning_location"));
        tvIgnoreProcessing.setOnClickListener(this);
        tvFinishProcessing.setOnClickListener(this);
        tvNavMode.setOnClickListener(this);
        player.setIsTouchWiget(false);
        player.setIsTouchWigetFull(false);//全屏禁用点击事件
        player.setPlayerInterceptor(new PlayerInterceptor(new LoadParams<>(true)));
        player.setOnPlayerCustomListener(new FullscreenVisibilityListener(this));
        videoUrl = getIntentString("video_url");
        videoCover = getIntentString("video_cover");
        isLiveVideo = getIntentBoolean("is_live_video", false);
        relatedId = getIntentString("related_id");
        // Posting defers setup to the player's message queue, after shouldLoadData has returned.
        player.post(new Runnable() {
            @Override
            public void run() {
                setupVideo();
            }
        });
        // An empty or unrecognised value keeps the tip box at top-left; for example,
        // "right_bottom" gives RIGHT | BOTTOM.
        String position = ArgUtils.getString("warning_tip_location", "");
        int gravity = Gravity.LEFT | Gravity.TOP;
        if ("left_bottom".equals(position))
            gravity = Gravity.LEFT | Gravity.BOTTOM;
        else if ("right_bottom".equals(position))
            gravity = Gravity.RIGHT | Gravity.BOTTOM;
        else if ("right_top".equals(position))
            gravity = Gravity.RIGHT | Gravity.TOP;
        // The cast requires llTip's parent layout to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) llTip.getLayoutParams();
        params.gravity = gravity;
        llTip.setLayoutParams(params);
        return false;
    }

    /**
     * 开始播放视频.
     */
    public final void setupVideo() {
        // AppUpdateInfo only carries the video to setUpVideo; the live flag sets both live and
        // looping.
        AppUpdateInfo videoSource = new AppUpdateInfo();
        videoSource.url = videoUrl;
        videoSource.cover = videoCover;
        videoSource.live = isLiveVideo;
        videoSource.relatedId = relatedId;
        videoSource.looping = isLiveVideo;
        videoSource.autoPlay = true;
        player.setUpVideo(videoSource);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        // Result codes are 1 for the navigation button, 2 for ignore and 3 for finish; the caller
        // tells the actions apart by these codes.
        switch (view.getId()) {
            case R.id.tv_nav_mode:
                setResult(1);
                finish();
                break;
            case R.id.tv_ignore_processing:
                setResult(2);
                finish();
                break;
            case R.id.tv_finish_processing:
                setResult(3);
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The player is released only while in a playing state, and its callbacks are always
        // cleared.
        if (player != null) {
            if (player.isInPlayingState()) {
                player.release();
            }
            player.setVideoAllCallBack(null);
        }
        // Releases every video held by the shared GSYVideoManager, not only this player's.
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Live streams are dropped rather than paused, since onResume builds them again through
        // setupVideo.
        if (isLiveVideo) {
            releasePlayer();
        } else {
            // A player already paused is not paused again or later resumed.
            if (player.isInPlayingState() && player.getCurrentState() != GSYVideoView.CURRENT_STATE_PAUSE) {
                player.onVideoPause();
                wasPlayingOnPause = true;
            } else {
                wasPlayingOnPause = false;
            }
        }
    }

    @Override
    public void onResume() {
        // The player work runs before super.onResume.
        if (isLiveVideo) {
            reloadVideo();
        } else {
            if (wasPlayingOnPause) {
                player.onVideoResume();
            }
        }
        super.onResume();
    }

    public void reloadVideo() {
        setupVideo();
    }

    /**
     * The null check covers calls made before the views are bound.
     */
    public void releasePlayer() {
        if (player != null) {
            player.release();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fullscreen_warning_video;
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
}
