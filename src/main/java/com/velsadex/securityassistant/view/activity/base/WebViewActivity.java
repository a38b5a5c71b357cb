/*
 * Hosts a WebView, built in code inside flContainer, under a title bar with a back button and a
 * progress bar. shouldLoadData reads the address, title and cache flag from the intent. It
 * registers this activity with both custom clients, so progress, errors and full-screen video come
 * back through the WebViewListener callbacks. A load error replaces the page with a bundled error
 * page, which onBackPressed steps over in history. Scripts are turned on in onResume and off in
 * onStop. onDestroy detaches and destroys the WebView and releases the client listeners. While a
 * full-screen custom view is shown, back and close do nothing.
 */
package com.velsadex.securityassistant.view.activity.base;

import app.BaseApplication;
import app.http.transfer.ViewUtils;
import app.mvp.presenter.BasePresenter;
import web.client.CustomWebChromeClient;
import web.client.CustomWebViewClient;
import web.client.WebViewListener;
import core.app.base.util.NetworkUtils;
import app.util.ClickUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.app.BaseActivity;
import com.beldara.frame.ui.widget.ProgressiveProgressBar;

@SuppressLint("Registered")
public class WebViewActivity<P extends BasePresenter> extends BaseActivity<P> implements View.OnClickListener,
        WebViewListener {

    public RelativeLayout rlTitleBar;
    public ImageView ivBack;
    public TextView tvTitle;
    public ProgressiveProgressBar progressBar;
    public FrameLayout flContainer;
    public WebView webView;

    /**
     * Not null while full-screen content from the chrome client is on screen; onBackPressed and
     * closeActivity check it.
     */
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;

    public String url;
    public CustomWebViewClient webViewClient;
    public CustomWebChromeClient webChromeClient;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    /**
     * Returns a color resource id, used as a color for the title bar and as a drawable for the
     * window background.
     */
    public int getBackgroundColor() {
        return android.R.color.white;
    }

    @Override
    public void loadData() {
    }

    @Override
    public boolean shouldLoadData(Bundle bundle) {
        Intent intent = getIntent();
        // May be null, in which case nothing is loaded.
        url = intent.getStringExtra("web_url");

        String title = intent.getStringExtra("web_title");
        rlTitleBar = findViewById(R.id.rl_title_bar);
        if (rlTitleBar != null) {
            // getBackgroundColor is a color resource id, loaded as a drawable in getWindowBackground too.
            rlTitleBar.setBackgroundColor(ContextCompat.getColor(BaseApplication.appContext, getBackgroundColor()));
        }

        tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }

        progressBar = findViewById(R.id.progress_bar);
        flContainer = findViewById(R.id.fl_container);
        // Created in code rather than in the layout, then added to flContainer at full width and
        // height.
        webView = new WebView(this);
        webViewClient = new CustomWebViewClient();
        webViewClient.setOnWebViewListener(this);
        webView.setWebViewClient(webViewClient);
        webChromeClient = new CustomWebChromeClient();
        webChromeClient.setOnWebViewListener(this);
        webView.setWebChromeClient(webChromeClient);
        // Transparent, so the window background shows until the page paints.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        // A wide viewport with overview mode fits the page to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setTextZoom(100);  //禁止网页字体大小改变
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content needs this call from Lollipop on; older versions skip it.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Serves a cached copy, even a stale one, before going to the network; the web_no_cache
        // extra below switches this to LOAD_NO_CACHE.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 is 8,388,608 bytes, with the cache kept in the app's cache directory.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = BaseApplication.appContext.getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCacheDir);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);

        Intent webIntent = getIntent();
        if (webIntent != null) {
            boolean disableCache = webIntent.getBooleanExtra("web_no_cache", false);
            if (disableCache) {
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            }
        }

        // The WebView is attached before the first load.
        flContainer.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (url != null) {
            webView.loadUrl(url);
        }
        // ivBack is looked up last; CommonH5Activity tints it after this method returns.
        ivBack = findViewById(R.id.iv_back);
        if (ivBack != null) {
            ivBack.setOnClickListener(this);
        }
        return true;
    }

    @Override
    public Drawable getWindowBackground() {
        // Loads the same color id as a drawable.
        return ContextCompat.getDrawable(this, getBackgroundColor());
    }

    @Override
    public boolean isImmersiveEnabled() {
    	// The result of super is ignored, so this class always reports false; CommonH5Activity
    	// returns true instead.
    	super.isImmersiveEnabled();
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back is consumed with no action while a custom view is shown.
        if (customView != null) return;
        // History is used only when there is a network; offline, back leaves at once through
        // super.
        if (webView != null && webView.canGoBack()
                && NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            webView.goBack();
            String errorPageUrl = getErrorPageUrl();
            // If going back lands on the error page, go back once more, or leave when there is no
            // earlier entry. Calling equals on the constant handles a null current URL.
            if (errorPageUrl.equals(webView.getUrl())) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    super.onBackPressed();
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks on the same view are dropped.
        if (ClickUtils.isFastClick(v)) return;
        if (v.getId() == R.id.iv_back) {
            closeActivity();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onResume() {
        // Scripts are enabled again before super.onResume; onStop turns them off after
        // super.onStop, so they stay off while the activity is stopped.
        setJsEnabled(true);
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        setJsEnabled(false);
    }

    @Override
    public void onDestroy() {
        // Locals hold the fields for the teardown below.
        WebView webView = this.webView;
        CustomWebChromeClient chromeClient = webChromeClient;
        CustomWebViewClient viewClient = webViewClient;
        if (webView != null) {
            // The WebView is blanked and removed from its parent before destroy(), as Android
            // requires for a WebView.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            // An exception from destroy() is ignored, so the listener release and super.onDestroy
            // still run.
            try {
                webView.destroy();
            } catch (Exception ignored) {
            }
        }
        if (chromeClient != null) {
            // releaseListener detaches this activity from each client.
            chromeClient.releaseListener();
        }
        if (viewClient != null) {
            viewClient.releaseListener();
        }
        if (ivBack != null) {
            ivBack.setOnClickListener(null);
        }
        super.onDestroy();
    }

    public String getUrl() {
        return url;
    }

    public void closeActivity() {
        if (customView != null) return;
        finish();
    }

    /**
     * Does nothing when there is no WebView or settings, and writes only when the value would
     * change.
     */
    public void setJsEnabled(boolean enabled) {
        if (webView == null) return;
        WebSettings settings = webView.getSettings();
        if (settings == null) return;
        if (settings.getJavaScriptEnabled() != enabled) {
            settings.setJavaScriptEnabled(enabled);
        }
    }

    @Override
    public void onPageLoaded(WebView view, String url) {

    }

    @Override
    public void onErrorReceived(WebView view, int errorCode, CharSequence description) {
        // Stops the failed load, blanks the view, then shows the bundled error page.
        // CommonH5Activity adds its reload flag after this runs.
        final String errorPageUrl = getErrorPageUrl();
        try {
            view.stopLoading();
        } catch (Exception ignored) {
        }
        view.clearView();
        view.loadUrl("about:blank");
        view.loadUrl(errorPageUrl);
    }

    @Override
    public void onProgressUpdate(WebView view, int progress) {
        // progressBar is found in shouldLoadData, so this relies on that setup having run.
        progressBar.setProgressAnimated(progress);
    }

    @Override
    public void onLoadStatusChanged(WebView view, int progress) {

    }

    @Override
    public void onTitleReceived(WebView view, String title) {
    }

    @Override
    public void onCustomViewShown(View view, WebChromeClient.CustomViewCallback callback) {
        // A second show while one is active is refused by telling its callback it is already
        // hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        ViewUtils.hide(rlTitleBar);
        customView = view;
        flContainer.addView(customView);
        customViewCallback = callback;
        ViewUtils.hide(webView);

        // Full-screen content is forced to landscape; hiding it returns to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onCustomViewHidden() {
        // The WebView is shown again even when no custom view was active.
        ViewUtils.show(webView);
        if (customView == null) return;
        ViewUtils.show(rlTitleBar);
        customView.setVisibility(View.GONE);
        flContainer.removeView(customView);
        // The chrome callback is told only after the view has left the container.
        customViewCallback.onCustomViewHidden();
        customView = null;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public String getErrorPageUrl() {
        // onBackPressed compares the current WebView URL against this bundled asset.
        return "file:///android_asset/errorpage/error_page_simple.html";
    }

}
