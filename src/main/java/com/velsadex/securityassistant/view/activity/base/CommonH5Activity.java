/*
 * A web page screen that, after a load error, turns a tap on the page into a reload of the
 * original address. onErrorReceived lets the parent show its error page and then sets needsReload.
 * dispatchTouchEvent then follows down, move and up events to tell a tap from a drag, using
 * touchSlop, which shouldLoadData reads before the parent setup runs. shouldLoadData then restyles
 * the title bar and grows it to sit under the transparent status bar that the flags at the end
 * request.
 */
package com.velsadex.securityassistant.view.activity.base;

import app.http.transfer.ViewUtils;
import app.mvp.presenter.BasePresenter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

public class CommonH5Activity<P extends BasePresenter> extends WebViewActivity<P> {

    /**
     * Distance in pixels a finger may travel and still count as a tap, read from the system
     * configuration in shouldLoadData.
     */
    public int touchSlop;
    public boolean isTapping;
    public float downX;
    public float downY;

    /**
     * True from a load error until the next tap on the page starts a reload.
     */
    public boolean needsReload = false;

    /**
     * The extra keys must match the ones WebViewActivity.shouldLoadData reads; a true disableCache
     * switches the page to LOAD_NO_CACHE.
     */
    public static void startWebPage(Context context, String title, String url, boolean disableCache) {
        Intent intent = new Intent(context, CommonH5Activity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", url);
        intent.putExtra("web_no_cache", disableCache);
        context.startActivity(intent);
    }

    // 加载出错后，点击网页区域（返回按钮除外）重新加载
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches pass through unchanged when no error is pending or when they land on the back
        // button, so back still closes the screen. Every path ends in super, so the WebView sees
        // each event as well.
        if (!needsReload || ViewUtils.isTouchInView(ev, ivBack)) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTapping = true;
                downX = ev.getX();
                downY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // The test is strictly less than: with a slop of 24 px, a move of exactly 24 px on
                // either axis cancels the tap.
                if (Math.abs(ev.getX() - downX) < touchSlop &&
                        Math.abs(ev.getY() - downY) < touchSlop) {
                    // 仍然处于滑动阈值之内
                    break;
                }
                isTapping = false;
                break;

            case MotionEvent.ACTION_UP:
                if (isTapping) {
                    // getUrl() returns the address from the intent, not the error page. Clearing
                    // needsReload first means a repeat failure sets it again through
                    // onErrorReceived.
                    if (needsReload && webView != null
                            && ViewUtils.isTouchInView(ev, webView)) {
                        needsReload = false;
                        webView.loadUrl(getUrl());
                    }
                }
                isTapping = false;
                break;

            // Cancel and any other action end the current tap.
            default:
                isTapping = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The listener is dropped before the parent's teardown destroys the WebView.
            webView.setOnLongClickListener(null);
        }
        super.onDestroy();
    }

    /**
     * 标题栏高度及顶部内边距加上状态栏高度
     */
    public void adjustStatusBarPadding() {
        final View view = rlTitleBar;
        // Height becomes 54 dp plus the status bar: at density 3 that is 162 px, and with a 72 px
        // status bar the bar is 234 px tall. The top padding grows by the same 72 px, so the title
        // content sits below the status bar.
        final int titleBarHeight = ViewUtils.dpToPx(this, 54.0F);
        int statusBarRes = getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        int statusBarHeight = statusBarRes > 0 ? getResources().getDimensionPixelSize(statusBarRes) : 0;
        // When the status bar resource is not found, statusBarHeight is 0 and only the height is
        // set.
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.getLayoutParams().height = titleBarHeight + statusBarHeight;
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public boolean shouldLoadData(Bundle bundle) {
        // Set before super so it is ready before any touch arrives.
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();

        isTapping = false;
        needsReload = false;

        // The parent finds tvTitle, ivBack and rlTitleBar, so the styling below must come after
        // this call.
        super.shouldLoadData(bundle);

        int iconColor = Color.BLACK;
        tvTitle.setTextColor(iconColor);
        ivBack.setImageTintList(ColorStateList.valueOf(iconColor));

        CalligraphyUtils.applyFontToTextView(this, tvTitle, "fonts/PingFangSCSemibold.ttf");

        // Runs once per setup; each call adds the status bar height to the existing top padding
        // again.
        adjustStatusBarPadding();
        return true;
    }

    @Override
    public void onErrorReceived(WebView view, int errorCode, CharSequence description) {
        // The parent loads the error page first, then the flag is raised.
        super.onErrorReceived(view, errorCode, description);
        needsReload = true;
    }

    @Override
    public boolean isImmersiveEnabled() {
        // These three flags are true here, while the parent returns false for immersive mode; they
        // are why the title bar needs adjustStatusBarPadding.
        return true;
    }

    @Override
    public boolean isFullscreenEnabled() {
        return true;
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public int getBackgroundColor() {
        return android.R.color.white;
    }

}
