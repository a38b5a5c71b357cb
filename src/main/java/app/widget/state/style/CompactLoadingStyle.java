package app.widget.state.style;

import android.view.Gravity;

import com.velsadex.securityassistant.app.MyApplication;

import app.http.transfer.ViewUtils;

import a.h.a.c_2;

/**
 * The compact text-only style.
 */
public class CompactLoadingStyle implements c_2 {
    /**
     * Text-only style: a 40% black background, placed at the bottom center.
     */
    @Override
    public int getBackgroundColor() {
        return 0x66000000;
    }

    @Override
    public int g() {
        // g() and b() both return 26 dp, and k() and a() both return 13 dp, so changing g() or k()
        // also changes the value it mirrors.
        return ViewUtils.dpToPx(MyApplication.getInstance(), 26);
    }

    @Override
    public int i() {
        return ViewUtils.dpToPx(MyApplication.getInstance(), 25);
    }

    @Override
    public int d() {
        return 0xffffffff;
    }

    @Override
    public int e() {
        return 1;
    }

    @Override
    public int k() {
        return ViewUtils.dpToPx(MyApplication.getInstance(), 13);
    }

    @Override
    public int b() {
        return g();
    }

    @Override
    public int c() {
        return Gravity.BOTTOM | Gravity.CENTER;
    }

    @Override
    public int a() {
        return k();
    }

    @Override
    public float h() {
        // Returns a float, although the value is an integer pixel count converted from 14 dp.
        return ViewUtils.dpToPx(MyApplication.getInstance(), 14);
    }

    @Override
    public int l() {
        return ViewUtils.dpToPx(MyApplication.getInstance(), 127);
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
