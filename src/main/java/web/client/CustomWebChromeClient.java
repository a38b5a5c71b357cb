/*
 * Chrome client that passes fullscreen custom-view, title and progress events to an optional
 * WebViewListener. It checks for null before each call, so the listener may be released at any
 * time. Progress becomes load states: 0 or less reports state 1, every positive value is sent as
 * progress, and 100 or more also reports state 3. Alerts and the orientation variant of
 * onShowCustomView only run the default behaviour.
 */
package web.client;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 将WebChromeClient的回调转发给WebViewListener
 */
public class CustomWebChromeClient extends WebChromeClient {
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
	 * 隐藏全屏自定义视图时回调
	 */
	@Override
	public void onHideCustomView() {
		super.onHideCustomView();
		if (null != listener) {
			listener.onCustomViewHidden();
		}
	}

	/**
	 * 页面弹出框回调
	 */
	@Override
	public boolean onJsAlert(WebView webView, String url, String message, final JsResult jsResult) {
		return super.onJsAlert(webView, url, message, jsResult);
	}

	/**
	 * 页面进度回调
	 */
	@Override
	public void onProgressChanged(WebView webView, int progress) {
		// Example: progress 100 sends onProgressUpdate with 100 and then state 3, while progress
		// 40 sends only the update.
		if (progress <= 0) {
			if (null != listener) {
				listener.onLoadStatusChanged(webView, 1);    //加载开始
			}
		} else {
			if (null != listener) {
				listener.onProgressUpdate(webView, progress);
				if (progress >= 100) {
					listener.onLoadStatusChanged(webView, 3);    //加载完成
				}
			}
		}
	}

	/**
	 * 页面标题回调
	 */
	@Override
	public void onReceivedTitle(WebView webView, String title) {
		super.onReceivedTitle(webView, title);
		if (null != listener) {
			listener.onTitleReceived(webView, title);
		}
	}

	/**
	 * 显示全屏自定义视图时回调
	 */
	@Override
	public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
		super.onShowCustomView(view, requestedOrientation, callback);
	}

	/**
	 * 设置上述事件接口
	 */
	public void setOnWebViewListener(WebViewListener listener){
		this.listener = listener;
	}

	/**
	 * 显示全屏自定义视图时回调
	 */
	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		super.onShowCustomView(view, callback);
		if (null != listener) {
			listener.onCustomViewShown(view,callback);
		}
	}
}
