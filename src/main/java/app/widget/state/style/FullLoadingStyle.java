package app.widget.state.style;

import android.view.Gravity;

import com.velsadex.securityassistant.app.MyApplication;

import app.http.transfer.ViewUtils;

import a.h.a.c_2;

/**
 * The style used when an icon is shown.
 */
public class FullLoadingStyle implements c_2 {

    /**
     * Icon style: a 60% black background, placed at the top center.
     */
    @Override
    public int getBackgroundColor() {
        return 0x99000000;
    }

    @Override
    public int g() {
        // g() and b() both return 24 dp, and k() and a() both return 19 dp, so changing g() or k()
        // also changes the value it mirrors.
        return ViewUtils.dpToPx(MyApplication.getInstance(), 24);
    }

    @Override
    public int i() {
        // StateViewHelper also reads this 16 dp value as the corner radius of the icon background.
        return ViewUtils.dpToPx(MyApplication.getInstance(), 16);
    }

    @Override
    public int d() {
        return 0xffffffff;
    }

    @Override
    public int e() {
        return 2;
    }

    @Override
    public int k() {
        return ViewUtils.dpToPx(MyApplication.getInstance(), 19);
    }

    @Override
    public int b() {
        return g();
    }

    @Override
    public int c() {
        return Gravity.TOP | Gravity.CENTER;
    }

    @Override
    public int a() {
        return k();
    }

    @Override
    public float h() {
        return ViewUtils.dpToPx(MyApplication.getInstance(), 12);
    }

    @Override
    public int l() {
        return ViewUtils.dpToPx(MyApplication.getInstance(), 236);
    }

    @Override
    public int f() {
        return 0;
    }

    @Override
    public int j() {
        return 0;
    }
}
