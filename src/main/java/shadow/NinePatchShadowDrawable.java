/*
 * Wraps another drawable and, when that drawable is a NinePatchDrawable and a non-transparent fill
 * color is given, paints a rounded rectangle of that color inside the nine-patch's padding on top
 * of it. setBounds widens the requested area by the nine-patch padding so the shadow lies outside
 * it and the fill lands back on the requested rectangle; onBoundsChange then passes the widened
 * bounds, shifted by the offset fields, to the wrapped drawable. Almost every other call is
 * forwarded to the wrapped drawable, and its invalidate and schedule requests are relayed through
 * this drawable's own callback. Nearly every method dereferences the wrapped drawable, so it must
 * not be null.
 */
package shadow;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 *
 * 自定义shadowview的drawablewrapper<p>
 * 绘制shadowview的背景drawable，ninepatchdrawable<p>
 * 绘制nsvShadowFillColor<p>
 *
 */
public class NinePatchShadowDrawable extends Drawable
        implements Drawable.Callback {
    /**
     * Parameters defining the offset of the shadow.
     * They are added to the bounds of the wrapped drawable.
     */
    public int offsetTop, offsetBottom, offsetLeft, offsetRight;
    /**
     * Drawable needed to be decorated.
     */
    public Drawable wrappedDrawable;
    /**
     * Real Padding rect of background drawable
     */
    public Rect paddingRect;

    /**
     * Corner Radius
     */
    public int cornerRadius;
    /**
     * Paint
     */
    public Paint shadowPaint;
    /**
     * if the shadow color is transparent which means
     * programmer don't want to display the shadow
     */
    public boolean shadowEnabled;

    public NinePatchShadowDrawable(Drawable wrappedDrawable, int shadowFillColor, int cornerRadius) {
        // unsubscribe the old
        if (this.wrappedDrawable != null) {
            this.wrappedDrawable.setCallback(null);
        }
        // subscribe the new
        this.wrappedDrawable = wrappedDrawable;
        // Registering as the wrapped drawable's callback is what routes its invalidate and
        // schedule requests to the relay methods below.
        if (this.wrappedDrawable != null) {
            this.wrappedDrawable.setCallback(this);
        }

        // Only a nine-patch gets the padding rectangle, radius and paint; for any other drawable
        // shadowEnabled stays false and paddingRect and shadowPaint stay null, so draw paints the
        // wrapped drawable alone.
        if (this.wrappedDrawable instanceof NinePatchDrawable) {
            NinePatchDrawable d = (NinePatchDrawable) wrappedDrawable;
            paddingRect = new Rect();
            d.getPadding(paddingRect);
            this.cornerRadius = cornerRadius;

            shadowPaint = new Paint();
            shadowPaint.setColor(shadowFillColor);
            shadowPaint.setAntiAlias(true);
            shadowPaint.setStyle(Paint.Style.FILL);
            shadowPaint.setTextSize(50);

            // only enable shadow when fillcolor is set
            if (shadowFillColor != Color.TRANSPARENT) {
                shadowEnabled = true;
            }
        }
    }

    @Override
    public void clearColorFilter() {
        wrappedDrawable.clearColorFilter();
        // shadowPaint exists only when shadowEnabled can be true, hence the guard before touching
        // it.
        if (shadowEnabled) {
            shadowPaint.setColorFilter(null);
        }
    }

    @Override
    public void draw(final Canvas canvas) {
        wrappedDrawable.draw(canvas);

        // The fill is drawn after the wrapped drawable so it covers the shadow's inner area.
        // Example: bounds (0,0,200,100) with padding left 10, top 8, right 10, bottom 12 fill
        // (10,8,190,88).
        if (shadowEnabled && paddingRect != null) {
            canvas.save();
            canvas.drawRoundRect(
                    getBounds().left + paddingRect.left,
                    getBounds().top + paddingRect.top,
                    getBounds().right - paddingRect.right,
                    getBounds().bottom - paddingRect.bottom,
                    cornerRadius,
                    cornerRadius,
                    shadowPaint);
            canvas.restore();
        }
    }

    @Override
    public int getChangingConfigurations() {
        return wrappedDrawable.getChangingConfigurations();
    }

    @Override
    public Drawable getCurrent() {
        return wrappedDrawable.getCurrent();
    }

    @Override
    public int getIntrinsicHeight() {
        return wrappedDrawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return wrappedDrawable.getIntrinsicWidth();
    }

    @Override
    public int getMinimumHeight() {
        return wrappedDrawable.getMinimumHeight();
    }

    @Override
    public int getMinimumWidth() {
        return wrappedDrawable.getMinimumWidth();
    }

    @Override
    public int getOpacity() {
        // Reports the wrapped drawable's opacity only; the fill is not taken into account.
        return wrappedDrawable.getOpacity();
    }

    @Override
    public boolean getPadding(final Rect padding) {
        // Returns the nine-patch padding, so a View using this as its background insets its
        // content by the same amount the bounds were widened.
        return wrappedDrawable.getPadding(padding);
    }

    @Override
    public int[] getState() {
        return wrappedDrawable.getState();
    }

    @Override
    public Region getTransparentRegion() {
        return wrappedDrawable.getTransparentRegion();
    }

    @Override
    public void invalidateDrawable(final Drawable who) {
        // Any change in the wrapped drawable redraws this drawable through its own callback, since
        // the host view holds only the wrapper.
        invalidateSelf();
    }

    @Override
    public boolean isAutoMirrored() {
        return DrawableCompat.isAutoMirrored(wrappedDrawable);
    }

    @Override
    public boolean isStateful() {
        return wrappedDrawable.isStateful();
    }

    @Override
    public void jumpToCurrentState() {
        DrawableCompat.jumpToCurrentState(wrappedDrawable);
    }

    @Override
    public void onBoundsChange(final Rect bounds) {
        // apply the offsets to the bounds of the wrapped drawable
        Rect rect = new Rect();
        // Offsets are added to each edge as signed values, so with all four at 0 the wrapped
        // bounds equal these bounds. A new Rect, not the wrapped drawable's own, so its setBounds
        // sees the change.
        rect.set(bounds.left + offsetLeft, bounds.top + offsetTop,
                bounds.right + offsetRight, bounds.bottom + offsetBottom);
        wrappedDrawable.setBounds(rect);
    }

    @Override
    public boolean onLevelChange(final int level) {
        // Level changes go only to the wrapped drawable; its result tells the framework whether to
        // redraw.
        return wrappedDrawable.setLevel(level);
    }

    @Override
    public void scheduleDrawable(final Drawable who, final Runnable what, final long when) {
        // Scheduling requests from the wrapped drawable are relayed to this drawable's callback,
        // and unscheduleDrawable below does the same for removal.
        scheduleSelf(what, when);
    }

    @Override
    public void setAlpha(final int alpha) {
        // Alpha reaches only the wrapped drawable; the fill paint keeps the alpha of its own
        // color.
        wrappedDrawable.setAlpha(alpha);
    }

    @Override
    public void setAutoMirrored(final boolean mirrored) {
        DrawableCompat.setAutoMirrored(wrappedDrawable, mirrored);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // Example: a request of (10,10,110,60) with padding 5 on every side becomes (5,5,115,65);
        // draw then insets the fill back to (10,10,110,60).
        if (wrappedDrawable instanceof NinePatchDrawable) {
            Rect paddingRect = new Rect();
            wrappedDrawable.getPadding(paddingRect);
            left -= paddingRect.left;
            top -= paddingRect.top;
            right += paddingRect.right;
            bottom += paddingRect.bottom;
        }

        super.setBounds(left, top, right, bottom);
    }

    @Override
    public void setBounds(@NonNull Rect bounds) {
        // The padding is applied to the caller's Rect itself, so after the call that Rect holds
        // the widened values.
        if (wrappedDrawable instanceof NinePatchDrawable) {
            Rect paddingRect = new Rect();
            wrappedDrawable.getPadding(paddingRect);
            bounds.left -= paddingRect.left;
            bounds.top -= paddingRect.top;
            bounds.right += paddingRect.right;
            bounds.bottom += paddingRect.bottom;
        }

        // The int form of Drawable, so the padding is not added a second time by the override.
        super.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public void setChangingConfigurations(final int configs) {
        wrappedDrawable.setChangingConfigurations(configs);
    }

    @Override
    public void setColorFilter(final ColorFilter cf) {
        wrappedDrawable.setColorFilter(cf);
        if (shadowEnabled) {
            // The color filter goes to both the wrapped drawable and, when enabled, the fill
            // paint, so the whole drawing is filtered alike.
            shadowPaint.setColorFilter(cf);
        }
    }

    @Override
    public void setDither(final boolean dither) {
        wrappedDrawable.setDither(dither);
    }

    @Override
    public void setFilterBitmap(final boolean filter) {
        wrappedDrawable.setFilterBitmap(filter);
    }

    @Override
    public void setHotspot(final float x, final float y) {
        DrawableCompat.setHotspot(wrappedDrawable, x, y);
    }

    @Override
    public void setHotspotBounds(final int left, final int top, final int right, final int bottom) {
        DrawableCompat.setHotspotBounds(wrappedDrawable, left, top, right, bottom);
    }

    @Override
    public boolean setState(final int[] stateSet) {
        return wrappedDrawable.setState(stateSet);
    }

    @Override
    public void setTint(final int tint) {
        DrawableCompat.setTint(wrappedDrawable, tint);
    }

    @Override
    public void setTintList(final ColorStateList tint) {
        DrawableCompat.setTintList(wrappedDrawable, tint);
    }

    @Override
    public void setTintMode(final PorterDuff.Mode tintMode) {
        DrawableCompat.setTintMode(wrappedDrawable, tintMode);
    }

    @Override
    public boolean setVisible(final boolean visible, final boolean restart) {
        // The non-short-circuit | makes sure both the wrapper and the wrapped drawable get the new
        // visibility; the result is true if either changed.
        return super.setVisible(visible, restart) | wrappedDrawable.setVisible(visible, restart);
    }

    @Override
    public void unscheduleDrawable(final Drawable who, final Runnable what) {
        unscheduleSelf(what);
    }
}
