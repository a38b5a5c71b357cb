/*
 * Turns a button into a loading indicator. startLoading saves the text colours, makes the text
 * transparent, blocks clicks and starts an endless ValueAnimator that feeds the LoadingDrawable.
 * Each rotation change comes back through onRotationChanged, which redraws, and onDraw paints the
 * ring over the button while loading. stopLoading undoes each of these steps, and detaching from
 * the window calls it.
 */
package com.beldara.frame.ui.widget.state.button;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatButton;

import lib.frame.main.ui.widget.state.loading.LoadingDrawableConfig;
import loading.LoadingDrawable;

/**
 * Button that, while loading, hides its text, ignores taps and shows a spinning ring.
 */
public class LoadingButton extends AppCompatButton implements LoadingDrawable.RotationListener {

    /**
     * One full turn of 360 degrees per second, repeated at a linear speed.
     */
    public static final long TURN_DURATION = 1000L;

    public LoadingDrawable loadingDrawable;
    public LoadingDrawableConfig loadingDrawableConfig;
    public ValueAnimator animator;
    public ColorStateList savedTextColors;
    public boolean loading;

    public LoadingButton(Context context) {
        this(context, null);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadingDrawable = new LoadingDrawable(context, this);
        // The config wraps the same drawable; getLoadingDrawable returns this config, not the
        // drawable.
        loadingDrawableConfig = new LoadingDrawableConfig(loadingDrawable);
    }

    public LoadingDrawableConfig getLoadingDrawable() {
        return loadingDrawableConfig;
    }

    public void startLoading() {
        // The guard stops a second call from overwriting savedTextColors with the transparent
        // colour.
        if (loading) {
            return;
        }
        loading = true;
        savedTextColors = getTextColors();
        setTextColor(Color.TRANSPARENT);
        setClickable(false);
        // The animation starts at the config's current rotation; for example, 90 animates from 90
        // to 450.
        float from = loadingDrawableConfig.rotation;
        animator = ValueAnimator.ofFloat(from, from + 360f);
        animator.setDuration(TURN_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(loadingDrawable);
        loadingDrawable.running = true;
        animator.start();
        invalidate();
    }

    public void stopLoading() {
        if (!loading) {
            return;
        }
        loading = false;
        loadingDrawable.running = false;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // The loading guard makes sure these are the colours saved in startLoading.
        setTextColor(savedTextColors);
        setClickable(true);
        invalidate();
    }

    @Override
    public void onRotationChanged() {
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The ring's bounds cover the whole button area.
        loadingDrawable.setBounds(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (loading) {
            loadingDrawable.draw(canvas);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the endless animator so that it stops when the view leaves the window.
        stopLoading();
        super.onDetachedFromWindow();
    }
}
