/*
 * Draws a red rounded rectangle behind its text and can pulse the rectangle's opacity. initPaint
 * starts at maxAlpha with 10 dp corners. startPulse runs an animator that writes each frame's
 * value into alpha and redraws, and onDraw applies alpha to the paint before painting. stopPulse,
 * also run on detach, puts alpha back to maxAlpha.
 */
package com.velsadex.securityassistant.view.widget;

import app.http.transfer.ViewUtils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beldara.frame.ui.widget.StaticDrawableTextView;

public class AlertTextView extends StaticDrawableTextView {
    public Paint paint;

    /**
     * Opacity stays within minAlpha..maxAlpha, which is 0 to 229 out of 255.
     */
    public int alpha, minAlpha = 0, maxAlpha = 0xE5;
    public float cornerRadius;

    public AlertTextView(@NonNull Context context) {
        super(context);
        initPaint(context);
    }

    public AlertTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public AlertTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    public final void initPaint(Context context) {
        alpha = maxAlpha;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFFEF4B5F);
        cornerRadius = ViewUtils.dpToPx(context, 10);
    }

    public ValueAnimator pulseAnimator;

    public void startPulse() {
        // Keeps a second animator from being stacked on a running one.
        if (pulseAnimator != null && pulseAnimator.isRunning()) return;
        pulseAnimator = ValueAnimator.ofInt(minAlpha, maxAlpha);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE with 600 ms per pass gives a 1.2 s cycle, 0→229 then 229→0.
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setDuration(600);
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alpha = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        pulseAnimator.start();
    }

    public void stopPulse() {
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            pulseAnimator.cancel();
            // Without this reset, a cancelled pulse would leave the box at whatever partial
            // opacity it had reached.
            alpha = maxAlpha;
            invalidate();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the endless animator so it no longer invalidates a view that has been removed.
        stopPulse();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Overrides the opaque alpha of the base color.
        paint.setAlpha(alpha);
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, paint);
        // Called after the rectangle so the text paints on top of it.
        super.onDraw(canvas);
    }

}
