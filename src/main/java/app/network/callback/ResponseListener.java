package app.network.callback;

import app.net.request.RequestBase;

/**
 * 请求回调
 */
public interface ResponseListener<Request extends RequestBase, ResponseData> {

    /**
     * 在请求开始时调用该回调
     *
     * @param request 请求
     */
    void onStart(Request request);

    /**
     * 在请求成功时调用该回调
     *
     * @param request 请求
     */
    void onSuccess(Request request, ResponseData responseData);

    /**
     * 在请求失败时调用该回调
     *
     * @param request   请求
     * @param throwable 异常
     */
    void onError(Request request, Throwable throwable);

    /**
     * Called when the reply has arrived, before success or error, so a loading state is stopped
     * here and the outcome callbacks may show their own state afterwards.
     */
    void onFinish(Request request);
}
