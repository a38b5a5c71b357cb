package app.core.base.net.listener.callback;

import net.melsatia.RequestCallback;
import app.net.listener.RequestFilter;
import app.net.request.RequestBase;

/**
 * Multi-state response callback handler.
 * Callbacks: onStart, onProgress, onSuccess, onCancel, onFailure, onPrepare, onFinish.
 *
 * 多状态响应回调接口。
 *
 * @param <Request> 请求类型
 */
public interface ResponseHandler<Request extends RequestBase,Progress,ResponseData> extends RequestFilter {

    /** 开始请求时的回调 */
    void onStart(Request request, RequestCallback callback);

    /** 请求成功时的回调 */
    void onSuccess(Request request,ResponseData responseData, RequestCallback callback);

    /** 请求失败时的回调 */
    void onFailure(Request request, Throwable throwable, RequestCallback callback);

    /** 请求取消时的回调 */
    void onCancel(Request request, RequestCallback callback);

    /** 请求进度回调 */
    void onProgress(Request request, Progress responseData, RequestCallback callback);

    /** 准备请求时的回调 */
    void onPrepare(Request request, RequestCallback callback);

    /** 请求结束时的回调 */
    void onFinish(Request request, RequestCallback callback);
}
