package net.melsatia;

import app.net.request.RequestBase;

/**
 * the interface receiving responses for the request , on the method @see Dispatcher.dispatch is called every state
 */
public interface RequestCallback<Request extends RequestBase, ResponseData, Progress> {

    /**
     * Dispatcher calls these directly only when no accepting ResponseHandler took the response.
     */
    public void onStart(Request request);

    public void onPrepare(Request request);

    public void onProgress(Request request, Progress progress);

    public void onFinish(Request request);

    public void onSuccess(Request request, ResponseData response);

    public void onError(Request request, Throwable throwable);

    public void onCancel(Request request);

}
