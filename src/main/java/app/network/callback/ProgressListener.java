package app.network.callback;

import app.net.request.RequestBase;

/**
 * 进度回调
 */
public interface ProgressListener<Request extends RequestBase, Progress, ResponseData> extends ResponseListener<Request, ResponseData> {

    /**
     * 进度改变时调用该回调
     *
     * @param request         请求
     * @param progressUpdates 进度进展
     */
    void onProgress(Request request, Progress progressUpdates);
}
