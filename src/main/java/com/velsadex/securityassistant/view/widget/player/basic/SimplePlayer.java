/*
 * Video player view on top of InterceptedPlayer that adds a mute toggle and a tip text, hides the
 * loading spinner, and can hide the progress bar, both time labels, the tip and the start button
 * together. The mute choice is kept in the muted field. It is written to the shared
 * GSYVideoManager on each toggle and again in onPrepared. Every visibility change passes through
 * the overridden setViewShowState. That method lets the start button be shown or forced hidden by
 * hideStartButton, but drops any other request to hide it.
 */
package com.velsadex.securityassistant.view.widget.player.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsadex.securityassistant.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class SimplePlayer extends InterceptedPlayer {

    public TextView tipText;
    public ImageView muteButton;
    /**
     * Last mute choice made through setMute. It is false at start, which matches the off icon set
     * in init, and onPrepared applies it again.
     */
    public boolean muted;

    public SimplePlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SimplePlayer(Context context) {
        super(context);
    }

    public SimplePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        // Set before super.init so the flag is already in place while the base initialization
        // runs.
        setIfCurrentIsFullscreen(true);
        super.init(context);
        setIsTouchWiget(false);
        setIsTouchWigetFull(false);
        muteButton = findViewById(R.id.mute);
        tipText = findViewById(R.id.tipText);
        muteButton.setOnClickListener(this);
        muteButton.setImageResource(getMuteOffImgRes());
        setViewShowState(mLoadingProgressBar, View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_simple_player;
    }

    public int getMuteOnImgRes() {
        return R.mipmap.ic_mute_on;
    }

    public int getMuteOffImgRes() {
        return R.mipmap.ic_mute_off;
    }

    private void setMute(boolean isMute) {
        GSYVideoManager.instance().setNeedMute(isMute);
        muteButton.setImageResource(isMute ? getMuteOnImgRes() : getMuteOffImgRes());
        muted = isMute;
    }

    /**
     * 为 true 时隐藏进度条、时间和开始按钮，否则显示
     *
     * @param showClockTime 是否隐藏
     */
    @Override
    public void setShowClockTime(boolean showClockTime) {
        super.setShowClockTime(showClockTime);
        // Hiding goes through setViewShowState. Unless hideStartButton is set, the GONE request
        // for mStartButton is dropped there and the start button keeps its visibility, while the
        // other four views are hidden.
        if (showClockTime) {
            setViewShowState(mProgressBar, View.GONE);
            setViewShowState(mCurrentTimeTextView, View.GONE);
            setViewShowState(tipText, View.GONE);
            setViewShowState(mTotalTimeTextView, View.GONE);
            setViewShowState(mStartButton, View.GONE);
        } else {
            setViewShowState(mProgressBar, View.VISIBLE);
            setViewShowState(mCurrentTimeTextView, View.VISIBLE);
            setViewShowState(tipText, View.VISIBLE);
            setViewShowState(mTotalTimeTextView, View.VISIBLE);
            setViewShowState(mStartButton, View.VISIBLE);
        }
    }

    @Override
    public void updateReplayVisibility() {
        if (replayView != null) {
            // The replay view is visible only in the error state and hidden in every other state.
            if (mCurrentState == CURRENT_STATE_ERROR) { // 播放出错时
                setViewShowState(replayView, View.VISIBLE);
            } else {
                setViewShowState(replayView, View.GONE);
            }
        }
    }

    /**
     * 设置控件的显示状态，开始按钮只会被设为显示
     *
     * @param view       需要设置的View
     * @param visibility View.GONE/View.INVISIBLE/View.VISIBLE
     */
    @Override
    public void setViewShowState(View view, int visibility) {
        // A null view never counts as the start button, so it is passed on to the base method
        // unchanged.
        boolean isStartButton = view != null && view == mStartButton;
        if (hideStartButton && isStartButton) {
            // 需要隐藏开始按钮时始终设为 GONE
            super.setViewShowState(view, View.GONE);
        } else if (!isStartButton || visibility == View.VISIBLE) {
            // 当非mStartButton 或者view本身要设置为显示状态时
            super.setViewShowState(view, visibility);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mute) {
            // The toggle reads the manager's current flag rather than muted. After it,
            // super.onClick still runs for the mute click as for any other view.
            if (GSYVideoManager.instance().isNeedMute()) {
                setMute(false);
            } else {
                setMute(true);
            }
        }
        super.onClick(v);
    }

    @Override
    public void onPrepared() {
        // 准备完成时恢复之前的静音状态
        setMute(muted);
        super.onPrepared();
    }
}
