package com.velsadex.securityassistant.view.widget.player.basic;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import app.model.config.AppUpdateInfo;
import app.video.player.PlayerInterceptor;
import app.widget.monitor.callback.OnPushToggled;

/**
 * The app's player. Its source comes as an AppUpdateInfo: the play URL, the cover image URL,
 * whether it is a live stream, the related camera or event id, whether it loops and whether it
 * starts playing at once. Playback starts through the
 * PlayerInterceptor (which may refresh an expired URL first), and every show or hide of the
 * controls is reported to the custom listener as (previous, current, animated), 0 = shown.
 */
public class InterceptedPlayer extends StandardGSYVideoPlayer {

    public static final long FADE_DURATION = 200L;

    /** Shown only in the error state by subclasses that have one. */
    public View replayView;
    /** Keeps the start button hidden (live streams cannot be paused). */
    public boolean hideStartButton;
    public PlayerInterceptor playerInterceptor;
    public OnPushToggled onPlayerCustomListener;
    public AppUpdateInfo videoSource;
    /** Source whose start waits for the interceptor; cleared by release. */
    public AppUpdateInfo pendingSource;
    /**
     * 0 = shown, 1 = hidden. It starts at 0, so isControlVisible is true before any change.
     */
    public int controlState;

    public InterceptedPlayer(Context context) {
        super(context);
    }

    public InterceptedPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public InterceptedPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerInterceptor(PlayerInterceptor playerInterceptor) {
        this.playerInterceptor = playerInterceptor;
    }

    public void setOnPlayerCustomListener(OnPushToggled listener) {
        this.onPlayerCustomListener = listener;
    }

    public void setUpVideo(AppUpdateInfo source) {
        videoSource = source;
        // Live sources keep the start button hidden.
        setLooping(source.looping);
        setShowClockTime(source.live);
        setUp(source.url, false, "");
        // Without a cover, the thumb view is left as it was.
        if (!TextUtils.isEmpty(source.cover)) {
            ImageView cover = new ImageView(getContext());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(source.cover).into(cover);
            setThumbImageView(cover);
        }
        if (source.autoPlay) {
            // Goes through the overridden startPlayLogic, so the interceptor runs first.
            startPlayLogic();
        }
    }

    /**
     * true hides the playback clock for live streams; here it keeps the start button hidden.
     */
    public void setShowClockTime(boolean showClockTime) {
        hideStartButton = showClockTime;
    }

    @Override
    public void startPlayLogic() {
        // Callbacks are matched by reference. A newer start or a release replaces or clears
        // pendingSource, so a late callback for an older source does nothing.
        final AppUpdateInfo source = videoSource;
        if (playerInterceptor == null || source == null) {
            super.startPlayLogic();
            return;
        }
        pendingSource = source;
        playerInterceptor.intercept(source, new Runnable() {
            @Override
            public void run() {
                if (pendingSource != source) {
                    return;
                }
                pendingSource = null;
                // The URL is read again here, since the interceptor may have replaced it.
                setUp(source.url, false, "");
                // Calls super directly so the interceptor is not run a second time.
                InterceptedPlayer.super.startPlayLogic();
            }
        });
    }

    @Override
    public void release() {
        // Cleared before super, so an interceptor callback that arrives after release does
        // nothing.
        pendingSource = null;
        super.release();
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        // Runs after super, so subclasses see the new state.
        updateReplayVisibility();
    }

    public void updateReplayVisibility() {
    }

    public View getBottomContainer() {
        return mBottomContainer;
    }

    public boolean isBottomVisible() {
        return mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE;
    }

    public void setBottomVisible(boolean visible, boolean animate) {
        if (mBottomContainer == null) {
            return;
        }
        // Stops a running fade, so it cannot finish over the new visibility.
        mBottomContainer.clearAnimation();
        // INVISIBLE keeps the bar's space in the layout.
        setViewShowState(mBottomContainer, visible ? VISIBLE : INVISIBLE);
        if (animate) {
            AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            fade.setDuration(FADE_DURATION);
            mBottomContainer.startAnimation(fade);
        }
    }

    public boolean isControlVisible() {
        return controlState == 0;
    }

    public void setControlVisible(boolean visible, boolean animate) {
        if (visible) {
            // Calls the super methods so the overrides below do not report too. The change is
            // reported once, with the caller's animate flag.
            super.showControls();
        } else {
            super.hideAllWidget();
        }
        onControlsChanged(visible ? 0 : 1, animate);
    }

    @Override
    protected void showControls() {
        super.showControls();
        // Changes made by the player itself are always reported as animated.
        onControlsChanged(0, true);
    }

    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        onControlsChanged(1, true);
    }

    public void onControlsChanged(int state, boolean animate) {
        int previous = controlState;
        controlState = state;
        if (onPlayerCustomListener != null) {
            // Repeats are not filtered: hiding twice reports (1, 1).
            onPlayerCustomListener.onControlStateChanged(previous, state, animate);
        }
    }
}
