package app.net.listener;

import app.net.request.RequestBase;

/**
 * 过滤器接口，所有 handler 都继承自它。
 * Filter — implemented by all callback handler types.
 */
public interface RequestFilter {
    /**
     * Decides whether a handler applies to this request and tag.
     */
    boolean accept(RequestBase request, int tag);
}
