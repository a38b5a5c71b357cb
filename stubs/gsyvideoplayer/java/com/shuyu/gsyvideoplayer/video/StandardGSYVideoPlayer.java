/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu:gsyVideoPlayer), which no
 * registry here serves. Written from the app's player subclasses: the controls over GSYVideoView.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.Locale;

/**
 * Start/pause button, loading spinner, cover, and a bottom bar with times, seek bar and fullscreen
 * button. A tap on the video shows or hides the controls; while playing they hide after
 * mDismissControlTime. All visibility changes go through setViewShowState. The views are looked up
 * by id (start, loading, thumb, layout_bottom, current, progress, total, fullscreen), so a
 * subclass layout may leave any of them out.
 */
public class StandardGSYVideoPlayer extends GSYVideoView
        implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    protected View mStartButton;
    protected View mLoadingProgressBar;
    protected ViewGroup mThumbImageViewLayout;
    protected ViewGroup mBottomContainer;
    protected SeekBar mProgressBar;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected ImageView mFullscreenButton;
    /** Horizontal swipes on the video seek, in the normal and in the fullscreen view. */
    protected boolean mIsTouchWiget = true;
    protected boolean mIsTouchWigetFull = true;
    /** Options of the full-window mode, which this stand-in leaves out (the app opens its own screen). */
    protected boolean mShowFullAnimation = true;
    protected boolean mAutoFullWithSize;
    protected int mDismissControlTime = 2500;

    private float downX;
    private int seekStartPosition;
    private int seekTarget = -1;

    private final Runnable dismissControlTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                hideAllWidget();
            }
        }
    };

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                postDelayed(this, 300);
            }
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_standard;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mStartButton = findViewById(R.id.start);
        mLoadingProgressBar = findViewById(R.id.loading);
        mThumbImageViewLayout = findViewById(R.id.thumb);
        mBottomContainer = findViewById(R.id.layout_bottom);
        mProgressBar = findViewById(R.id.progress);
        mCurrentTimeTextView = findViewById(R.id.current);
        mTotalTimeTextView = findViewById(R.id.total);
        mFullscreenButton = findViewById(R.id.fullscreen);
        if (mStartButton != null) {
            mStartButton.setOnClickListener(this);
        }
        if (mProgressBar != null) {
            mProgressBar.setOnSeekBarChangeListener(this);
        }
        if (mTextureViewContainer != null) {
            // Taps reach the controls only as clicks in this stub, so a double tap does not pause
            // or resume. GSYVideoPlayer runs taps through a gesture detector, where a double tap
            // toggles playback.
            mTextureViewContainer.setOnClickListener(this);
            mTextureViewContainer.setOnTouchListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        } else if (v == mTextureViewContainer) {
            onClickUiToggle();
        }
    }

    /** Play from the start, pause or resume, by state. */
    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else if (mCurrentState != CURRENT_STATE_PREPAREING) {
            startPlayLogic();
        }
    }

    /** Shows the controls when hidden (hiding them again later while playing), else hides them. */
    protected void onClickUiToggle() {
        if (mBottomContainer != null && mBottomContainer.getVisibility() == View.VISIBLE) {
            hideAllWidget();
        } else {
            showControls();
        }
    }

    protected void showControls() {
        setViewShowState(mBottomContainer, View.VISIBLE);
        setViewShowState(mStartButton, View.VISIBLE);
        startDismissControlViewTimer();
    }

    protected void hideAllWidget() {
        removeCallbacks(dismissControlTask);
        setViewShowState(mBottomContainer, View.INVISIBLE);
        setViewShowState(mStartButton, View.INVISIBLE);
    }

    protected void startDismissControlViewTimer() {
        removeCallbacks(dismissControlTask);
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            postDelayed(dismissControlTask, mDismissControlTime);
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    protected void setStateAndUi(int state) {
        int previous = mCurrentState;
        super.setStateAndUi(state);
        removeCallbacks(progressTask);
        switch (state) {
            case CURRENT_STATE_PREPAREING:
                setViewShowState(mStartButton, View.INVISIBLE);
                setViewShowState(mLoadingProgressBar, View.VISIBLE);
                setViewShowState(mBottomContainer, View.INVISIBLE);
                setViewShowState(mThumbImageViewLayout, View.VISIBLE);
                break;
            case CURRENT_STATE_PLAYING:
                setViewShowState(mLoadingProgressBar, View.GONE);
                setViewShowState(mThumbImageViewLayout, View.GONE);
                updateStartImage(true);
                if (previous != CURRENT_STATE_PLAYING_BUFFERING_START) {
                    showControls();
                }
                post(progressTask);
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                setViewShowState(mLoadingProgressBar, View.VISIBLE);
                post(progressTask);
                break;
            case CURRENT_STATE_PAUSE:
                removeCallbacks(dismissControlTask);
                updateStartImage(false);
                setViewShowState(mLoadingProgressBar, View.GONE);
                setViewShowState(mStartButton, View.VISIBLE);
                setViewShowState(mBottomContainer, View.VISIBLE);
                updateProgress();
                break;
            default:
                // normal, completed, error: back to the cover with the play button
                removeCallbacks(dismissControlTask);
                updateStartImage(false);
                setViewShowState(mLoadingProgressBar, View.GONE);
                setViewShowState(mStartButton, View.VISIBLE);
                setViewShowState(mBottomContainer, View.INVISIBLE);
                setViewShowState(mThumbImageViewLayout, View.VISIBLE);
                break;
        }
    }

    protected void updateStartImage(boolean playing) {
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(playing ? android.R.drawable.ic_media_pause
                    : android.R.drawable.ic_media_play);
        }
    }

    protected void updateProgress() {
        GSYVideoManager manager = GSYVideoManager.instance();
        if (!manager.isPlayingFor(this) || seekTarget >= 0) {
            return;
        }
        int position = manager.getCurrentPosition();
        int duration = manager.getDuration();
        // Only the played share is set on the seek bar in this stub. GSYVideoPlayer also shows the
        // buffered share as secondary progress.
        if (mProgressBar != null && duration > 0) {
            mProgressBar.setProgress((int) (position * 100L / duration));
        }
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(stringForTime(position));
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText(stringForTime(duration));
        }
    }

    public static String stringForTime(int millis) {
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A horizontal swipe over the video, where allowed, seeks by the swiped share of its length. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only horizontal swipes do anything in this stub. In GSYVideoPlayer a vertical swipe also
        // changes the volume or the screen brightness, depending on which side of the video it
        // starts on.
        boolean allowed = mIfCurrentIsFullscreen ? mIsTouchWigetFull : mIsTouchWiget;
        GSYVideoManager manager = GSYVideoManager.instance();
        if (!allowed || !manager.isPlayingFor(this) || manager.getDuration() <= 0 || v.getWidth() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                seekStartPosition = manager.getCurrentPosition();
                seekTarget = -1;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (seekTarget < 0 && Math.abs(dx) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    return false;
                }
                int duration = manager.getDuration();
                seekTarget = Math.max(0, Math.min(duration, seekStartPosition + (int) (dx / v.getWidth() * duration)));
                if (mCurrentTimeTextView != null) {
                    mCurrentTimeTextView.setText(stringForTime(seekTarget));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (seekTarget < 0) {
                    return false;
                }
                manager.seekTo(seekTarget);
                seekTarget = -1;
                v.setPressed(false);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        removeCallbacks(dismissControlTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.isPlayingFor(this)) {
            manager.seekTo((int) ((long) seekBar.getProgress() * manager.getDuration() / seekBar.getMax()));
        }
        startDismissControlViewTimer();
    }

    /** Puts a view (say an ImageView with the cover) into the thumb area shown before playing. */
    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.removeAllViews();
            mThumbImageViewLayout.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setIsTouchWigetFull(boolean isTouchWigetFull) {
        mIsTouchWigetFull = isTouchWigetFull;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(dismissControlTask);
        removeCallbacks(progressTask);
        super.onDetachedFromWindow();
    }
}
