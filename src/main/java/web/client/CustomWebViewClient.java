/*
 * Web view client that forwards page start, page finish and main-frame errors to an optional
 * WebViewListener, and keeps every navigation inside the same WebView. A main-frame error reports
 * the error and then load state 3, so the listener sees the load as ended. Subframe errors, and
 * errors that arrive with no listener set, go to the default handling. Certificate errors cancel
 * the request.
 */
package web.client;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 将WebViewClient的回调转发给WebViewListener，状态1为加载开始，3为加载完成
 */
public class CustomWebViewClient extends WebViewClient{
	/**
	 * 页面事件监听器：被定义来处理部分WebViewClient和WebChromeClient回调，如果冲突，按照自己的需要调用。
	 */
	public WebViewListener listener;

	/**
	 * 移除监听器
	 */
	public void releaseListener(){
		setOnWebViewListener(null);
	}

	/**
	 * 页面装载完成的事件回调
	 */
    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
		if (null != listener) {
			// State 3 is sent before onPageLoaded, so a listener sees the status change first.
			listener.onLoadStatusChanged(webView, 3);
			listener.onPageLoaded(webView, url);
		}
    }

	/**
	 * 装载开始的事件回调
	 */
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
		if (null != listener) {
			listener.onLoadStatusChanged(webView, 1);
		}
    }

	/**
	 * 旧版错误回调，交给父类处理
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
			super.onReceivedError(webView, errorCode, description, failingUrl);
		}else {
			super.onReceivedError(webView, errorCode, description, failingUrl);
		}
	}

	/**
	 * 主框架的HTTP错误通知监听器，否则交给父类处理
	 */
	@Override
	public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse response) {
		if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.M){
			// Reached only on API 23 or later. A main-frame HTTP error with a listener is reported
			// with its status code and reason phrase, followed by state 3, instead of going to the
			// default handling.
			if (request.isForMainFrame() && null != listener) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					listener.onErrorReceived(webView, response.getStatusCode(), response.getReasonPhrase());
				}
				listener.onLoadStatusChanged(webView, 3);
			}else {
				super.onReceivedHttpError(webView, request, response);
			}
		}else {
			super.onReceivedHttpError(webView, request, response);
		}
	}

	/**
	 * 主框架的加载错误通知监听器，否则交给父类处理
	 */
	@Override
	public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
		if (request.isForMainFrame() && null != listener) {
			listener.onErrorReceived(webView, error.getErrorCode(), error.getDescription());
			listener.onLoadStatusChanged(webView, 3);
			return;
		}
		super.onReceivedError(webView, request, error);
	}
	
	/**
	 * 证书出错时取消加载
	 */
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError
            sslError) {
        // Cancelling makes the load fail instead of going on over the certificate error.
        sslErrorHandler.cancel();
    }

	/**
	 * set the interface listener
	 */
	public void setOnWebViewListener(WebViewListener listener){
		this.listener = listener;
	}

	/**
	 * 在当前WebView中加载链接
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// Loading the URL here and returning true makes the WebView itself handle the link, so
		// every link, in either overload, replaces the current page.
		webView.loadUrl(url);
		return true;
	}

	/**
	 * 在当前WebView中加载链接
	 */
	@TargetApi(Build.VERSION_CODES.N)
	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
		webView.loadUrl(webResourceRequest.getUrl().toString());
		return true;
	}
}
