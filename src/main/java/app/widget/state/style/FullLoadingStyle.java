package app.widget.state.style;

import android.view.Gravity;

import com.velsadex.securityassistant.app.MyApplication;

import app.http.transfer.ViewUtils;

import toast.ToastStyle;

/**
 * The style used when an icon is shown.
 */
public class FullLoadingStyle implements ToastStyle {

    /**
     * Icon style: a 60% black background, placed at the top center.
     */
    @Override
    public int getBackgroundColor() {
        return 0x99000000;
    }

    @Override
    public int getPaddingLeft() {
        // getPaddingLeft() and getPaddingRight() both return 24 dp, and getPaddingTop() and
        // getPaddingBottom() both return 19 dp, so changing getPaddingLeft() or getPaddingTop()
        // also changes the value it mirrors.
        return ViewUtils.dpToPx(MyApplication.getInstance(), 24);
    }

    @Override
    public int getCornerRadius() {
        // StateViewHelper also reads this 16 dp value as the corner radius of the icon background.
        return ViewUtils.dpToPx(MyApplication.getInstance(), 16);
    }

    @Override
    public int getTextColor() {
        return 0xffffffff;
    }

    @Override
    public int getMaxLines() {
        return 2;
    }

    @Override
    public int getPaddingTop() {
        return ViewUtils.dpToPx(MyApplication.getInstance(), 19);
    }

    @Override
    public int getPaddingRight() {
        return getPaddingLeft();
    }

    @Override
    public int getGravity() {
        return Gravity.TOP | Gravity.CENTER;
    }

    @Override
    public int getPaddingBottom() {
        return getPaddingTop();
    }

    @Override
    public float getTextSize() {
        return ViewUtils.dpToPx(MyApplication.getInstance(), 12);
    }

    @Override
    public int getMaxWidth() {
        return ViewUtils.dpToPx(MyApplication.getInstance(), 236);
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
