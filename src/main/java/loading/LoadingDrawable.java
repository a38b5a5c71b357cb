/*
 * Draws a loading indicator: an optional rounded-rectangle background filled with arcColor, then a
 * SweepRingDrawable rotated about the bounds' center by rotationAngle. The angle is set from a
 * ValueAnimator's update callback, which then notifies the RotationListener so the host can
 * redraw; the drawable does not invalidate itself. Each bounds change recenters the ring as a
 * square of side 2 × ringRadius.
 */
package loading;

import app.http.transfer.ViewUtils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 *
 * 加载的drawable
 *
 */
public class LoadingDrawable extends Drawable implements ValueAnimator.AnimatorUpdateListener {
    /*
     * 动画
     */
    public ValueAnimator animator;

    /*
     * 背景的画笔
     */
    public Paint arcPaint = new Paint();

    /*
     * 旋转的环
     */
    public SweepRingDrawable ring;

    /*
     * 支持运行
     */
    public boolean running;

    /*
     * 颜色
     */
    public int arcColor;

    /*
     * 圆角半径
     */
    public float cornerRadius;

    /*
     * 环的半径
     */
    public float ringRadius;

    /*
     * 中心点x
     */
    public float centerX;

    /*
     * 中心点y
     */
    public float centerY;

    /*
     * 旋转角度
     */
    public float rotationAngle;

    /*
     * 监听者
     */
    public RotationListener listener;

    /**
     * constructor
     */
    public LoadingDrawable(final Context context, final RotationListener listener) {
        arcPaint.setAntiAlias(true);
        arcColor = Color.TRANSPARENT;
        cornerRadius = ViewUtils.dpToPx(context, 30.0F);
        ringRadius = ViewUtils.dpToPx(context, 10.0F);
        ring = new SweepRingDrawable(context);
        this.listener = listener;
    }

    @Override
    public void draw(final Canvas canvas) {
        // draw background
        if (arcColor != Color.TRANSPARENT) {
            // With the default transparent arcColor no background is drawn; the shader is cleared
            // so only the flat color fills the rounded rectangle.
            arcPaint.setColor(arcColor);
            arcPaint.setStyle(Paint.Style.FILL);
            arcPaint.setShader(null);
            canvas.drawRoundRect(getBounds().left, getBounds().top, getBounds().right, getBounds().bottom,
                    cornerRadius, cornerRadius, arcPaint);
        }

        // rotate
        canvas.save();
        // The save and restore around this confine the rotation to the ring, so later drawing on
        // the same canvas is not rotated.
        canvas.rotate(rotationAngle, centerX, centerY);
        ring.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public void setAlpha(final int alpha) {

    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {

    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // The animator's values must be Floats, for example from ValueAnimator.ofFloat, or this
        // cast throws ClassCastException.
        rotationAngle = (float) valueAnimator.getAnimatedValue();
        if (listener != null) {
            listener.onRotationChanged();
        }
    }

    @Override
    public void onBoundsChange(final Rect bounds) {
        super.onBoundsChange(bounds);

        centerX = bounds.exactCenterX();
        centerY = bounds.exactCenterY();

        // Example: ringRadius 20 px and bounds (0,0,100,100) give center (50,50) and ring bounds
        // (30,30,70,70); the int casts truncate fractional centers.
        ring.setBounds((int) (centerX - ringRadius), (int) (centerY - ringRadius),
                (int) (centerX + ringRadius), (int) (centerY + ringRadius));
    }

    public interface RotationListener {
        void onRotationChanged();
    }
}
