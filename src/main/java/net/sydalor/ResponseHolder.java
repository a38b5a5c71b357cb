/*
 * Mutable carrier for one response event that Dispatcher.dispatch both reads and rewrites:
 * processors may replace the request, filters or the converter replace the result, and the
 * callbacks list is offered the event before the single callback.
 */
package net.sydalor;

import java.util.List;

import net.melsatia.RequestCallback;
import app.core.base.net.listener.callback.ResponseHandler;
import app.net.listener.result.ResultTypes;
import app.net.request.RequestBase;

public class ResponseHolder implements ResultTypes.ResponseAccessor {

    /**
     * The code selects the state: 3 reads progress, 5 reads result, and 7 reads error.
     */
    public int code;
    public RequestCallback callback;
    public RequestBase request;
    public List<ResponseHandler> callbacks;
    public Object progress;
    public Object result;
    public Throwable error;

    public Throwable getError() {
        return error;
    }

    public Object getProgress() {
        return progress;
    }
}
