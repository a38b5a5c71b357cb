package com.velsadex.securityassistant.view.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import host.Jobs;

/**
 * A web page as the drawer and the agreement links open it. Robolectric's WebView fetches and
 * renders nothing, so the test reports what the engine would (link taps, progress, a failed load,
 * history entries) through the page's own clients and the WebView shadow.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonH5ActivityTest {
    static final String PAGE = "https://portal.example/user_privacy_protocol";

    @Before
    public void setUp() {
        Jobs.freshProcess();
    }

    static CommonH5Activity open() {
        // A plain activity to start from, so the test receives the intent startWebPage builds.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // true is the no-cache flag, seen below as LOAD_NO_CACHE.
        CommonH5Activity.startWebPage(from, "隐私政策", PAGE, true);
        return (CommonH5Activity) Jobs.next(from);
    }

    @Test
    public void titleProgressAndBackThroughHistory() throws Exception {
        CommonH5Activity page = open();
        assertEquals("隐私政策", page.tvTitle.getText().toString());
        assertEquals(PAGE, shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(WebSettings.LOAD_NO_CACHE, page.webView.getSettings().getCacheMode());

        // The bar does not jump to the value, so the looper runs 400 ms before it is read.
        page.webChromeClient.onProgressChanged(page.webView, 60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(60, page.progressBar.getProgress());
        // At 100 the bar either hides or fades to alpha 0; after 800 ms either one counts as done.
        page.webChromeClient.onProgressChanged(page.webView, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(page.progressBar.getVisibility() != View.VISIBLE || page.progressBar.getAlpha() == 0f);

        // a link inside the page opens in the same view; Back returns to the first page, then closes
        shadowOf(page.webView).pushEntryToHistory(PAGE);
        String next = "https://portal.example/user_privacy_protocol#contact";
        // true: the page handles the link itself instead of handing it to another app.
        assertTrue(page.webViewClient.shouldOverrideUrlLoading(page.webView, next));
        shadowOf(page.webView).pushEntryToHistory(next);
        assertEquals(next, page.webView.getUrl());
        // Back steps through the WebView's history while there is any; with none left it closes
        // the screen.
        page.onBackPressed();
        assertEquals(PAGE, page.webView.getUrl());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void loadFailureShowsTheErrorPageAndATapReloads() throws Exception {
        CommonH5Activity page = open();
        // A failed main-frame load swaps in the bundled error page and marks the page for reload.
        page.webViewClient.onReceivedError(page.webView, mainFrame(PAGE), new WebResourceError() {
            @Override public int getErrorCode() { return android.webkit.WebViewClient.ERROR_HOST_LOOKUP; }
            @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        assertEquals("file:///android_asset/errorpage/error_page_simple.html", shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(page.needsReload);

        // a tap on the page (not on the back arrow) loads the page again; Robolectric's WebView
        // stays 0x0 (its own frame methods do nothing), so it gets its container's size as a real one has
        page.webView.setRight(page.flContainer.getWidth());
        page.webView.setBottom(page.flContainer.getHeight());
        int[] at = new int[2];
        page.webView.getLocationOnScreen(at);
        // The WebView's centre on screen, well away from the back arrow.
        float x = at[0] + page.webView.getWidth() / 2f, y = at[1] + page.webView.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up at one point 50 ms apart make a tap.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The tap loads the original URL again and clears the flag.
        assertEquals(PAGE, shadowOf(page.webView).getLastLoadedUrl());
        assertFalse(page.needsReload);
    }

    /**
     * A main-frame request, the kind whose failure replaces the page.
     */
    static WebResourceRequest mainFrame(final String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
