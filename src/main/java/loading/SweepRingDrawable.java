/*
 * Draws a stroked circle shaded by a sweep gradient around its bounds' center, plus a small filled
 * half-disk at the circle's rightmost point. onBoundsChange must run before drawing, since it
 * builds the gradient and places that half-disk; the circle's radius comes from ringRadius, not
 * from the size of the bounds.
 */
package loading;

import app.http.transfer.ViewUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;

/**
 *
 * 旋转的环
 *
 */
public class SweepRingDrawable extends Drawable {
    /*
     * 画笔
     */
    public Paint ringPaint = new Paint();

    /*
     * 扫描渐变
     */
    public SweepGradient gradient;

    /*
     * 是否绑定
     */
    public boolean boundsChanged;

    /*
     * 环的颜色
     */
    public int ringColor;

    /*
     * 画线的宽度
     */
    public float strokeWidth;

    /*
     * 环的半径
     */
    public float ringRadius;

    /*
     * x的中心点
     */
    public float centerX;

    /*
     * y的中心点
     */
    public float centerY;

    /*
     * 开始颜色
     */
    public int startColor;

    /*
     * 结束颜色
     */
    public int endColor;

    /*
     * 饼的小圆点大小
     */
    public final RectF arcBounds;

    /**
     * constructor
     */
    public SweepRingDrawable(final Context context) {
        ringPaint.setAntiAlias(true);
        ringColor = Color.WHITE;
        strokeWidth = ViewUtils.dpToPx(context, 4.0F);
        ringRadius = ViewUtils.dpToPx(context, 10.0F);
        ringPaint.setStrokeWidth(strokeWidth);
        // As an ARGB int 0xFFFFFF has zero alpha, so the gradient runs from transparent white to
        // opaque white.
        startColor = 0xFFFFFF;
        endColor = Color.WHITE;
        arcBounds = new RectF();
    }

    @Override
    public void draw(final Canvas canvas) {
        // draw ring
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setShader(gradient);
        canvas.drawCircle(centerX, centerY, ringRadius, ringPaint);

        // draw arc
        ringPaint.setStyle(Paint.Style.FILL);
        ringPaint.setShader(null);
        // A filled arc from -2° sweeping 182° with useCenter true, inside arcBounds, gives a
        // half-disk whose diameter equals the stroke width, drawn over the point where the
        // gradient reaches its end color.
        canvas.drawArc(arcBounds, -2, 182f, true, ringPaint);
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
    public void onBoundsChange(final Rect bounds) {
        super.onBoundsChange(bounds);
        boundsChanged = true;
        centerX = bounds.exactCenterX();
        centerY = bounds.exactCenterY();
        // A SweepGradient's center is fixed when it is created, so a new one is built whenever the
        // center moves.
        gradient = new SweepGradient(centerX, centerY, startColor, endColor);
        float x = centerX + ringRadius, y = centerY;
        float halfWidth = strokeWidth / 2;
        // Example: center (50,50), ringRadius 20 and strokeWidth 8 place the arc bounds at
        // (66,46,74,54).
        arcBounds.set(x - halfWidth, y - halfWidth, x + halfWidth, y + halfWidth);
    }
}
