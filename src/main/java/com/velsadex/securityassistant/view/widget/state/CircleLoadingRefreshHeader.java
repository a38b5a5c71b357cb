/*
 * Pull-to-refresh header for SmartRefreshLayout that shows a single 24dp icon in its center. While
 * the user pulls, onMoving scales, rotates and fades the icon in proportion to the pull. When
 * refreshing starts, onStartAnimator runs an endless rotation, which onFinish or detaching from
 * the window cancels. The running animation is the only state shared between callbacks and is held
 * in loadingAnimation. The color, release, state-change, initialization and horizontal-drag
 * callbacks do nothing.
 */
package com.velsadex.securityassistant.view.widget.state;

import app.http.transfer.ViewUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.velsadex.securityassistant.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class CircleLoadingRefreshHeader extends FrameLayout implements RefreshHeader {

    /**
     * Holds the rotation started by onStartAnimator. It is null whenever none is running, because
     * cancelAnimation clears it.
     */
    public Animation loadingAnimation;
    public ImageView indicatorView;

    public CircleLoadingRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    public CircleLoadingRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CircleLoadingRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private Animation getLoadingAnimation() {
        // A pivot at half the view's own width and height makes the icon spin in place: one full
        // turn every 800 ms at constant speed, repeated without end.
        RotateAnimation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(800);
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Called by every constructor. The icon starts at scale 0, rotation 0 and alpha 0, the same
     * values onMoving sets for a pull of 0, so nothing shows before the first drag.
     */
    public final void initView(Context context) {
        indicatorView = new ImageView(context);
        indicatorView.setImageResource(R.mipmap.ic_refresh_loading);
        int dp24 = ViewUtils.dpToPx(context, 24);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dp24, dp24);
        params.gravity = Gravity.CENTER;
        addView(indicatorView, params);
        setPadding(getPaddingLeft(), getPaddingTop() + 0, getPaddingRight(), getPaddingBottom() + 0);
        indicatorView.setScaleX(0f);
        indicatorView.setScaleY(0f);
        indicatorView.setRotation(0);
        indicatorView.setAlpha(0);
    }

    /**
     * Cancels and forgets the current rotation. When loadingAnimation is already null it does
     * nothing, so onFinish and onDetachedFromWindow can both call it in turn.
     */
    public final void cancelAnimation() {
        if (loadingAnimation != null) {
            loadingAnimation.cancel();
            loadingAnimation = null;
        }
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    /**
     * 刷新头部的变换样式
     */
    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.FixedFront;
    }

    /**
     * 下拉过程中按百分比缩放、旋转并淡入指示图标
     *
     * @param dragging     是否正在拖动
     * @param percent      下拉的百分比
     * @param offset       下拉的像素偏移量
     * @param headerHeight HeaderHeight/FooterHeight
     * @param extendHeight HeaderExtendHeight/FooterExtendHeight
     */
    @Override
    public void onMoving(boolean dragging, float percent, int offset, int headerHeight, int extendHeight) {
        // Splits the pull into three cases. At percent 0.5 the icon is at half scale, rotated 180
        // degrees and half opaque. At or beyond 1, as when dragging past the header height, it is
        // full size, turned 360 degrees and opaque. The two clamped cases write only when scaleX
        // differs, so repeated events past either end skip the setters.
        if (percent <= 0) {
            if (indicatorView.getScaleX() != 0) {
                indicatorView.setScaleX(0f);
                indicatorView.setScaleY(0f);
                indicatorView.setRotation(0);
                indicatorView.setAlpha(0);
            }
        } else if (percent >= 1) {
            if (indicatorView.getScaleX() != 1) {
                indicatorView.setScaleX(1f);
                indicatorView.setScaleY(1f);
                indicatorView.setRotation(360);
                indicatorView.setAlpha(1);
            }
        } else {
            indicatorView.setScaleX(percent);
            indicatorView.setScaleY(percent);
            indicatorView.setRotation(360 * percent);
            indicatorView.setAlpha(1f * percent);
        }
    }

    /**
     * 释放手指时
     *
     * @param refreshLayout   刷新布局
     * @param headerHeight    HeaderHeight/FooterHeight
     * @param extendHeight    HeaderExtendHeight/FooterExtendHeight
     */
    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int headerHeight, int extendHeight) {

    }

    /**
     * 开始动画
     *
     * @param refreshLayout   刷新布局
     * @param headerHeight    HeaderHeight/FooterHeight
     * @param extendHeight    HeaderExtendHeight/FooterExtendHeight
     */
    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int headerHeight, int extendHeight) {
        // The previous animation is cancelled first, so a repeated start stops the older rotation
        // before its reference is replaced.
        cancelAnimation();
        loadingAnimation = getLoadingAnimation();
        indicatorView.startAnimation(loadingAnimation);
    }

    /**
     * 加载完成回调
     *
     * @param refreshLayout 刷新布局
     * @param success       是否刷新成功
     */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        cancelAnimation();
        // A return of 0 asks the layout for no extra delay before it closes the header.
        return 0;
    }

    /**
     * 刷新状态改变回调
     *
     * @param refreshLayout   刷新布局
     * @param oldState       改变前的状态
     * @param newState        改变后的状态
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    /**
     * 是否支持横向拖动
     *
     * @return 始终为 false
     */
    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    /**
     * 拖动水平方向回调
     *
     * @param percentX 水平方向的拖动百分比
     * @param offsetX  水平方向的拖动像素偏移
     * @param offsetMax 水平方向的拖动
     */
    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    /**
     * The 2.x kernel asks the header whether it opens itself on autoRefresh; false lets the
     * layout run its own opening animation.
     */
    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the endless rotation once the view leaves the window, before the base detach runs.
        cancelAnimation();
        super.onDetachedFromWindow();
    }
}
