/*
 * Sends each line from OkHttp's logging interceptor to AppLogger at info level.
 */
package app.http.transfer;

import app.base.core.util.log.AppLogger;

import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpLogAdapter implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        AppLogger.info(message);
    }
}
