/*
 * Draws a ring of coloured arcs behind the layout's children and can animate it in. Segments are
 * set through setSlices and kept in the ArcIndicatorConfig, whose paint, bounds and stroke width
 * drive each draw. onSizeChanged fits the arc bounds and the rotation centre to the view size.
 * playAnimation moves chartScale and chartRotation, and each frame invalidates the view so
 * dispatchDraw redraws with the new values.
 */
package com.velsadex.securityassistant.view.widget.chart;

import app.widget.indicator.arc.ArcIndicatorConfig;
import app.widget.indicator.arc.ArcSegment;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class PieChartLinearLayout extends LinearLayout {

    public ArcIndicatorConfig painter;
    public float centerX;
    public float centerY;
    public ValueAnimator animator;
    /**
     * Scale and rotation applied around the centre; the defaults 1 and 0 draw the chart unchanged
     * until playAnimation runs.
     */
    public float chartScale = 1;
    public float chartRotation = 0;

    public PieChartLinearLayout(Context context) {
        super(context);
        initPainter(context);
    }

    public PieChartLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPainter(context);
    }

    public PieChartLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPainter(context);
    }

    public PieChartLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPainter(context);
    }

    public final void initPainter(Context context) {

        painter = new ArcIndicatorConfig(context);

    }

    @Override
    public void dispatchDraw(Canvas canvas) {

        // Save and restore keep the scale and rotation from reaching the children drawn afterwards
        // by super.dispatchDraw.
        canvas.save();

        canvas.scale(chartScale, chartScale, centerX, centerY);
        canvas.rotate(chartRotation, centerX, centerY);

        ArrayList<ArcSegment> segments = painter.segments;

        if(segments != null) {

            // Arcs start at the top and follow each other clockwise: sweeps of 0.25 and 0.5 draw
            // from -90 over 90 degrees, then from 0 over 180 degrees.
            float startAngle = -90.0f;

            for(ArcSegment segment : segments) {

                painter.paint.setColor(segment.color);

                float sweep = 360.0f * segment.sweep;

                canvas.drawArc(painter.bounds, startAngle, sweep, false, painter.paint);

                startAngle += sweep;

            }

        }

        canvas.restore();

        super.dispatchDraw(canvas);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Insetting by half the stroke keeps a centred stroke inside the view: 200 px wide with a
        // 20 px stroke gives arcs from 10 to 190.
        float offset = painter.strokeWidth/2;
        painter.bounds.set(offset, offset, w - offset, h - offset);

        centerX = w/2f;
        centerY = h/2f;

    }

    public void setSlices(ArrayList<ArcSegment> segments) {

        painter.segments = segments;

    }

    public void playAnimation() {

        ArrayList<ArcSegment> segments = painter.segments;

        if(segments != null && !segments.isEmpty()) {

            if(animator != null && animator.isRunning())
                animator.cancel();

            // Over 500 ms the chart grows from nothing while turning back from 360 to 0 degrees;
            // the names only key the values read back below.
            animator = ValueAnimator.ofPropertyValuesHolder(
                    PropertyValuesHolder.ofFloat("mChartScale", 0, 1),
                    PropertyValuesHolder.ofFloat("mChartRotation", 360f, 0f));

            animator.setDuration(500);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    chartScale = (float)animation.getAnimatedValue("mChartScale");
                    chartRotation = (float)animation.getAnimatedValue("mChartRotation");

                    invalidate();

                }
            });
            animator.start();

        }

    }
}
