package web.client;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 页面事件监听器：被定义来处理部分WebViewClient和WebChromeClient回调，如果冲突，按照自己的需要调用。
 *
 */
public interface WebViewListener {
	/**
	 * onCustomViewHidden
	 */
	public void onCustomViewHidden();
	/**
	 * onCustomViewShown
	 */
	public void onCustomViewShown(View customView, WebChromeClient.CustomViewCallback callback);
	/**
	 * onErrorReceived
	 */
	public void onErrorReceived(WebView webView, int errorCode, CharSequence errorDescription);
	/**
	 * onLoadStatusChanged
	 */
	public void onLoadStatusChanged(WebView webView, int newState);
	/**
	 * onPageLoaded
	 */
	public void onPageLoaded(WebView webView, String url);
	/**
	 * onProgressUpdate
	 */
	public void onProgressUpdate(WebView webView, int progress);
	/**
	 * onTitleReceived
	 */
	public void onTitleReceived(WebView webView,String title);

}
