/*
 * Draws three concentric filled circles behind its children and animates their size. All shared
 * state sits in ripples. onSizeChanged sets the centre, with x in waveHeight and y in waveOffset,
 * and builds the three WavePoints. The animator writes a clamped scale, and dispatchDraw reads
 * both to size each circle before the children are drawn. onMeasure moves any height beyond
 * minHeight into bottom padding, so the circles stay centred in the top minHeight area.
 */
package com.velsadex.securityassistant.view.widget;

import app.widget.indicator.IndicatorConfig;

import app.http.transfer.ViewUtils;

import app.util.MathUtils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class CheckWarningEntry extends LinearLayout {

    public IndicatorConfig ripples;
    public ValueAnimator animator;
    public boolean animating;

    public CheckWarningEntry(Context context) {
        super(context);
        initRipples();
    }

    public CheckWarningEntry(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRipples();
    }

    public CheckWarningEntry(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRipples();
    }

    public CheckWarningEntry(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initRipples();
    }

    public int minHeight;

    public final void initRipples() {
        // 278 dp: the height of the area the circles are centred in.
        minHeight = ViewUtils.dpToPx(getContext(), 470f - 192f);
        ripples = new IndicatorConfig();
        ripples.init();
    }

    public void startAnimation() {
        cancelAnimation();
        // Keyframes 1, 0, 1/3, 2/3, 1 over 1816 ms, restarting forever. A decelerate curve applies
        // to the whole run.
        animator = ValueAnimator.ofFloat(1f, 0f, (float) 2 / 3 - (float) 1 / 3, (float) 2 / 3, 1f)
                .setDuration(1816);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new DecelerateInterpolator());
        animating = true;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            private float previousValue = 1;
            private float value = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                value = (Float) animation.getAnimatedValue();
                // True while the value falls (the 1→0 stretch) and false while it rises.
                // dispatchDraw uses this to pick its sizing branch.
                animating = value < previousValue;
                previousValue = value;
                // Clamps scale into 0..1.
                ripples.scale = value > 1 ? 1 : value < 0 ? 0 : value;
                invalidate();
            }
        });
        animator.start();
    }

    public void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        ArrayList<IndicatorConfig.WavePoint> points = ripples.points;
        if (points != null) {
            for (IndicatorConfig.WavePoint point : points) {
                ripples.paint.setAlpha(point.alpha);
                float pointScale = 1f;
                if (!animating) {
                    float minScale = point.minScale;
                    // In the rising phase a circle interpolates toward its own maxScale. A result
                    // above 1 is dropped, leaving pointScale at 1.
                    float interpolated = MathUtils.interpolate(point.maxScale, minScale, ripples.scale, minScale);
                    if (!(interpolated > 1f)) {
                        pointScale = interpolated;
                    }
                } else {
                    float minScale = point.minScale;
                    // In the falling phase the upper end is 1 rather than maxScale.
                    pointScale = MathUtils.interpolate(1f, minScale, ripples.scale, minScale);
                }
                canvas.drawCircle(ripples.waveHeight, ripples.waveOffset, point.radius * pointScale, ripples.paint);
            }
        }
        // Children are drawn after the circles, so they sit on top.
        super.dispatchDraw(canvas);
    }

    @Override
    public void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    public int extraHeight;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = getMeasuredHeight();
        // Example: minHeight 500 px, measured 600, padding 0 gives padding 100 and extraHeight
        // 100. A later measure of 600 keeps padding at 100−100+100 = 100.
        if (measuredHeight > minHeight) {
            // Height above the minimum goes into the bottom padding, in place of what an earlier
            // measure put there
            int paddingBottom = getPaddingBottom() - extraHeight + measuredHeight - minHeight;
            extraHeight = measuredHeight - minHeight;
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), paddingBottom);
        } else {
            extraHeight = 0;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Removes the padding added in onMeasure, so the vertical centre falls within the top
        // minHeight part.
        h = h - extraHeight;

        ripples.waveHeight = (float) w / 2;
        ripples.waveOffset = (float) h / 2;

        ArrayList<IndicatorConfig.WavePoint> points = ripples.points;
        // Cleared so that each size change rebuilds the three circles instead of appending.
        points.clear();

        float outerSize = 470f - 192f;
        // Example: width 556 px gives waveHeight 278, scale 1, and radii 278, 208 and 138 px, with
        // sizeY 120. circleRadius for the first circle always equals waveHeight.
        float scale = outerSize / ripples.waveHeight;
        float middleSize = 470f - 262f;
        float innerSize = 470f - 332f;
        float circleRadius = outerSize / scale;

        float sizeY = 120f / scale;

        // Each point gets radius, minScale = sizeY/radius, maxScale = waveHeight/radius, and an
        // alpha. At width 556 that gives minScale ≈0.43, 0.58, 0.87 and maxScale 1, ≈1.34, ≈2.01.
        points.add(new IndicatorConfig.WavePoint(circleRadius, sizeY / circleRadius, ripples.waveHeight / circleRadius, 0x19));
        circleRadius = middleSize / scale;
        points.add(new IndicatorConfig.WavePoint(circleRadius, sizeY / circleRadius, ripples.waveHeight / circleRadius, 0x66));
        circleRadius = innerSize / scale;
        points.add(new IndicatorConfig.WavePoint(circleRadius, sizeY / circleRadius, ripples.waveHeight / circleRadius, 0xFF));
    }
}
