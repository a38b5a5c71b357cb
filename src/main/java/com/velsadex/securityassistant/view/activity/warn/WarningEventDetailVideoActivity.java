/*
 * Plays a recorded warning video fullscreen, with its location label and a back button.
 * startDetailVideo packs the video URL, cover, location and related id into intent extras.
 * shouldLoadData reads them back, configures the player and posts a setup that is not live, not
 * looping and plays automatically. Playback is paused on pause and resumed only if it had been
 * playing, and all players are released on destroy.
 */
package com.velsadex.securityassistant.view.activity.warn;

import app.assistant.main.load.LoadParams;
import app.video.player.PlayerInterceptor;
import app.model.config.AppUpdateInfo;
import app.ui.warn.WarningDetailVisibilityListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import app.util.ArgUtils;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.app.BaseActivity;
import com.velsadex.securityassistant.view.widget.player.basic.SimplePlayer;
import com.beldara.frame.ui.widget.StaticDrawableTextView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class WarningEventDetailVideoActivity extends BaseActivity
        implements View.OnClickListener {
    @BindView(R.id.player)
    public SimplePlayer player;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_location)
    public StaticDrawableTextView tvLocation;
    /**
     * Records whether onPause paused a playing video, so that onResume resumes only in that case.
     */
    public boolean wasPlayingOnPause;

    /**
     * 开始播放历史视频
     * @param fragment    调用的Fragment.
     * @param videoUrl    要播放的视频的视频url地址.
     * @param videoCover    显示视频封面的url.
     * @param warningLocation    告警位置。
     * @param relatedId    视频相关的告警事件或摄像机id。
     */
    public static void startDetailVideo(Fragment fragment, String videoUrl, String videoCover, String warningLocation, String relatedId) {
        Intent intent = new Intent(fragment.getActivity(), WarningEventDetailVideoActivity.class);
        intent.putExtra("video_url", videoUrl);
        intent.putExtra("video_cover", videoCover);
        intent.putExtra("warning_location", warningLocation);
        intent.putExtra("related_id", relatedId);
        // Started without a result, so the back button only finishes the screen.
        fragment.startActivity(intent);
    }

    @Override
    public boolean shouldLoadData(Bundle bundle) {
        ivBack.setOnClickListener(this);
        tvLocation.setText(ArgUtils.getString(getIntent(), "warning_location"));
        player.setIsTouchWiget(false);
        player.setIsTouchWigetFull(false);//全屏禁用点击事件
        player.setPlayerInterceptor(new PlayerInterceptor(new LoadParams<>(true)));
        player.setOnPlayerCustomListener(new WarningDetailVisibilityListener(this));
        String videoUrl = ArgUtils.getString(getIntent(), "video_url");
        String videoCover = ArgUtils.getString(getIntent(), "video_cover");
        String relatedId = ArgUtils.getString(getIntent(), "related_id");
        // The posted setup runs on the player's message queue after shouldLoadData returns, using
        // the three strings captured from the intent.
        player.post(new Runnable() {
            @Override
            public void run() {
                AppUpdateInfo videoSource = new AppUpdateInfo();
                videoSource.url = videoUrl;
                videoSource.cover = videoCover;
                // This screen always treats the video as recorded: live and looping are both
                // false.
                videoSource.live = false;
                videoSource.relatedId = relatedId;
                videoSource.looping = false;
                videoSource.autoPlay = true;
                player.setUpVideo(videoSource);
            }
        });
        return false;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled here; clicks from any other id are ignored.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the player only while it is playing, then clears its callbacks and releases all
        // videos held by the shared GSYVideoManager before super.onDestroy.
        if (player.isInPlayingState()) {
            player.release();
        }
        player.setVideoAllCallBack(null);
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A paused player is not marked for resume.
        if (player.isInPlayingState() && player.getCurrentState() != GSYVideoView.CURRENT_STATE_PAUSE) {
            player.onVideoPause();
            wasPlayingOnPause = true;
        } else {
            wasPlayingOnPause = false;
        }
    }

    @Override
    public void onResume() {
        // Playback resumes before super.onResume.
        if (wasPlayingOnPause) {
            player.onVideoResume();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_warning_event_video_detail;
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
