package app.network.callback;

import app.net.request.RequestBase;

/**
 * 请求监听器
 */
public interface TaskListener<Request extends RequestBase, Progress, ResponseData> extends ProgressListener<Request, Progress, ResponseData> {
    /**
     * 准备请求时调用的回调
     *
     * @param request 请求
     */
    void onPrepare(Request request);

    /**
     * 取消时调用的回调
     *
     * @param request 请求
     */
    void onCancel(Request request);
}
