/*
 * Draws an EditText style underline as a background: a filled bar along the bottom edge whose
 * colour and thickness depend on whether the view is focused. Two inner drawables read the outer
 * fields and share one Paint at draw time, so nothing is copied into them. StateListDrawable picks
 * the first state set that matches, and the empty set matches everything, so the focused entry
 * must be added first.
 */
package app.ui.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 下划线样式
 */
public class UnderlineDrawable extends StateListDrawable {
    /**
     * These four fields are read on each draw rather than copied into the inner drawables.
     */
    public int focusedColor;// 选中时的颜色
    public int color;// 未选中时的颜色
    public int focusedThickness;// 选中时的下划线厚度
    public int thickness;// 未选中时的下划线厚度
    public Paint paint;

    public UnderlineDrawable() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        // A colour of 0 has zero alpha, so nothing visible is drawn until colours are set.
        focusedColor = 0;
        color = 0;
        focusedThickness = 3;
        thickness = 1;

        // Must stay before the empty state entry, which would otherwise match focused views as
        // well.
        addState(new int[]{android.R.attr.state_focused}, new FocusedUnderlineDrawable());
        addState(new int[]{}, new NormalUnderlineDrawable());
    }

    /**
     * 将该样式应用到EditText
     *
     * @param editText         目标EditText
     * @param color            下划线颜色
     * @param focusedThickness 选中时的下划线厚度
     * @param thickness        未选中时下划线厚度
     */
    public static void apply(EditText editText, int color, int focusedThickness, int thickness) {
        // Both colours get the same value, so focus changes only the thickness.
        UnderlineDrawable drawable = new UnderlineDrawable();
        drawable.focusedColor = color;
        drawable.color = color;
        drawable.focusedThickness = focusedThickness;
        drawable.thickness = thickness;
        editText.setBackground(drawable);
    }

    public class NormalUnderlineDrawable extends Drawable {

        @Override
        public void draw(@NonNull Canvas canvas) {
            paint.setColor(color);
            // Fills from x 0 to the right bound, thickness pixels tall, flush with the bottom:
            // bottom 120 and thickness 1 give rows 119 to 120.
            canvas.drawRect(0, getBounds().bottom - thickness, getBounds().right, getBounds().bottom, paint);
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }

    }

    public class FocusedUnderlineDrawable extends Drawable {

        public FocusedUnderlineDrawable() {
        }

        @Override
        public void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            paint.setColor(focusedColor);
            // Same bar as the normal state but with focusedThickness, 3 pixels by default.
            canvas.drawRect(0, getBounds().bottom - focusedThickness, getBounds().right, getBounds().bottom, paint);
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }

    }
}
