/*
 * Registers a handler for a request. One overload exists per handler kind, chosen by the handler's
 * static type, and each returns an int.
 */
package app.net.response;

import app.core.base.net.listener.callback.ResponseHandler;
import app.net.listener.convert.FilterHandler;
import app.net.listener.progress.RequestHandler;
import app.net.listener.transform.ProcessingHandler;
import app.net.request.RequestBase;

/**
 * 请求支持接口，可注册回调处理器。
 * Request supporter - accepts callback handlers.
 */
public interface RequestSupporter {

    int handle(RequestBase request,ResponseHandler handler);

    int handle(RequestBase request,RequestHandler handler);

    int handle(RequestBase request,ProcessingHandler handler);

    int handle(RequestBase request,FilterHandler handler);

}
