/*
 * Concrete request with Object tag and condition, built by copying the Builder's fields into a new
 * instance.
 */
package app.network;

import app.net.disposable.BaseRequestFactory;
import app.net.request.RequestBuilder;
import app.net.response.RequestSupporter;
import net.talbetia.StoreBase;

/**
 *  Request with Object tag and condition, created through {@link Builder}
 */

public class RequestFactory extends BaseRequestFactory<Object , Object> {

    public static class Builder extends RequestBuilder<Object, Object, Builder, RequestFactory> {

        /**
         * Each call makes a fresh object; the store and completion supporter are always set to
         * null rather than taken from the builder, and the casts select the StoreBase overload of
         * setStore and the RequestSupporter overload of onComplete.
         */
        public RequestFactory build() {
            RequestFactory requestFactory = new RequestFactory();
            requestFactory.setUrl(url);
            requestFactory.setTag(tag);
            requestFactory.setMethod(method);
            requestFactory.setParams(params);
            requestFactory.setHeaders(headers);
            requestFactory.setParts(parts);
            requestFactory.setUpload(upload);
            requestFactory.setStore((StoreBase) null);
            requestFactory.setDownload(download);
            requestFactory.setCondition(condition);
            requestFactory.setTimeout(timeout);
            requestFactory.setShouldCache(shouldCache);
            requestFactory.onComplete((RequestSupporter) null);
            requestFactory.setDelay(delay);
            return requestFactory;
        }
    }
}
