/*
 * Defines the look of the text-only message: a translucent black rounded box near the bottom with
 * white single-line text, its sizes given in dp and converted to pixels through the application
 * instance on every call.
 */
package app.widget.state.style;

import android.view.Gravity;

import com.velsadex.securityassistant.app.MyApplication;

import app.http.transfer.ViewUtils;

import toast.ToastStyle;

/**
 * The compact text-only style.
 */
public class CompactLoadingStyle implements ToastStyle {
    @Override
    public int getBackgroundColor() {
        // Alpha 0x66 (102 of 255) makes this box lighter than the icon style's 0x99 (153).
        return 0x66000000;
    }

    @Override
    public int getPaddingLeft() {
        // getPaddingLeft() and getPaddingRight() both return 26 dp, and getPaddingTop() and
        // getPaddingBottom() both return 13 dp, so changing getPaddingLeft() or getPaddingTop()
        // also changes the value it mirrors.
        return ViewUtils.dpToPx(MyApplication.getInstance(), 26);
    }

    @Override
    public int getCornerRadius() {
        return ViewUtils.dpToPx(MyApplication.getInstance(), 25);
    }

    @Override
    public int getTextColor() {
        return 0xffffffff;
    }

    @Override
    public int getMaxLines() {
        // Limits messages to one line, against two in the icon style.
        return 1;
    }

    @Override
    public int getPaddingTop() {
        return ViewUtils.dpToPx(MyApplication.getInstance(), 13);
    }

    @Override
    public int getPaddingRight() {
        return getPaddingLeft();
    }

    @Override
    public int getGravity() {
        // The icon style sits at the top instead.
        return Gravity.BOTTOM | Gravity.CENTER;
    }

    @Override
    public int getPaddingBottom() {
        return getPaddingTop();
    }

    @Override
    public float getTextSize() {
        return ViewUtils.dpToPx(MyApplication.getInstance(), 14);
    }

    @Override
    public int getMaxWidth() {
        // 127 dp wide at most, about half the icon style's 236 dp.
        return ViewUtils.dpToPx(MyApplication.getInstance(), 127);
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
