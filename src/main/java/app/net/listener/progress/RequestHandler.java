package app.net.listener.progress;

import app.net.listener.RequestFilter;

/**
 * 进度回调接口。
 * Progress callback.
 */
public interface RequestHandler extends RequestFilter {
}
