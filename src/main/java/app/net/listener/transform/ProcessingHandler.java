package app.net.listener.transform;

import app.net.listener.RequestFilter;
import app.net.request.RequestBase;

/**
 * 请求预处理接口。
 * Pre-processing hook for requests.
 */
public interface ProcessingHandler extends RequestFilter {
    <T extends RequestBase> T transform( T request);
}
