/*
 * Routes one response event through registered handlers and then to the request's callbacks.
 * dispatch reads the event code: on start it lets accepting processors replace the request, and on
 * success it runs accepting filters over the result or, when none accept, the converter. Unless
 * the request opts out of caching, it then offers the event to each response handler carried by
 * the holder, and only if none accepts does it call the plain RequestCallback. The constructor
 * wires a default wrapper, store, registry and JSON converter; dispatch casts the registry to
 * HandlerRegistry.
 */
package app.network;

import java.util.List;

import net.melsatia.RequestCallback;
import app.net.listener.ListenerTag;
import app.core.base.net.listener.callback.ResponseHandler;
import app.net.listener.convert.FilterHandler;
import app.net.listener.transform.ProcessingHandler;
import app.net.mapper.Mapper;
import app.net.disposable.DisposableSlot;
import app.net.request.RequestBase;
import net.sydalor.ResponseHolder;
import net.sydalor.ResponseMarker;
import net.talbetia.Store;

/**
 * Useful object for the request to handle datas and notify the callback one by one
 */
public class Dispatcher implements ResponseMarker {

    public DisposableWrapper wrapper;
    public Store store;
    public ListenerTag registry;
    public Mapper converter;

    public Dispatcher() {
        wrapper = new DisposableWrapper(new DisposableSlot());
        store = new DefaultStore();
        registry = new HandlerRegistry();
        converter = new JsonConverter();
    }

    public String identity(String url) {
        return url;
    }



    /**
     * Codes map to states: 1 start, 2 prepare, 3 progress, 4 finish, 5 success, 7 error, 8 cancel.
     * Other codes notify nothing.
     */
    public <T extends RequestBase> T dispatch(ResponseHolder aResponse) {
        int responseType = aResponse.code;
        RequestBase request = aResponse.request;

        switch (responseType) {
        case 1:{
            // Processors run in the registry's order, and each accepting one receives the request
            // returned by the previous one, so transforms chain.
            List<ProcessingHandler> handlers = ((HandlerRegistry) registry).getProcessors(request);
            boolean changed = false;

            if (handlers != null) {
                for (ProcessingHandler handler : handlers) {
                    boolean should = handler.accept(request , 0);
                    if (should) {
                        request = handler.transform(request);
                        changed = true;
                    }
                }

                // The holder's request is replaced only when some processor transformed it; the
                // notification step below reads the request back from the holder.
                if (changed) {
                    aResponse.request = request;
                }
            }
            break;
        }

        case 5:{
            Object data = aResponse.result;
            List<FilterHandler> accessors = ((HandlerRegistry) registry).getFilters(request);
            boolean changed = false;
            if (accessors != null) {
                for (FilterHandler accessor : accessors) {
                    boolean should = accessor.accept(request , 0);
                    if (should) {
                        // Filters chain over the result. The converter runs only when no filter
                        // accepted. With JsonConverter, the result must be a String or null.
                        data = accessor.map(request ,data);
                        changed = true;
                    }
                }
            }

            // Example: when no filter accepts and the converter is a JsonConverter, a String body
            // is parsed into the request's condition type before any callback sees it.
            if (!changed){
                if (converter != null) {
                    data = converter.map(request, data);
                }
            }
            aResponse.result = data;
            break;
        }

        default:break;
        }

        // a request should not be cached
        if (! request.shouldCache()) {
            return (T) request;
        }

        boolean handled = false;

        List<ResponseHandler> callbacks = aResponse.callbacks;

        // Re-read from the holder so handlers receive the request a processor may have
        // substituted.
        request = aResponse.request;
        responseType = aResponse.code;
        RequestCallback callback = aResponse.callback;

        // Every accepting handler is notified, not only the first, and any single acceptance sets
        // handled, which skips the plain callback below.
        if (callbacks != null && ! callbacks.isEmpty()) {
            for (ResponseHandler rc : callbacks) {
                boolean should = rc.accept(request , responseType);
                if (should) {

                    handled = true;
                    switch (responseType) {
                    case 1:
                        rc.onStart(request , callback);
                        break;
                    case 2:
                        rc.onPrepare(request , callback);
                        break;
                    case 3:
                        rc.onProgress(request , aResponse.getProgress() , callback);
                        break;
                    case 4:
                        rc.onFinish(request , callback);
                        break;
                    case 5:
                        rc.onSuccess(request , aResponse.result , callback);
                        break;
                    case 7:
                        rc.onFailure(request , aResponse.getError() , callback);
                        break;
                    case 8:
                        rc.onCancel(request , callback);
                        break;
                    default:break;
                    }
                }
            }
        }

        // The plain callback is the fallback; code 7 reaches it as onError, while handlers receive
        // the same code as onFailure.
        if (! handled) {
            switch (aResponse.code) {
            case 1:
                if (aResponse.callback != null) {
                    aResponse.callback.onStart(aResponse.request);
                }
                break;
            case 8:
                if (aResponse.callback != null) {
                    aResponse.callback.onCancel(aResponse.request);
                }
                break;
            case 4:
                if (aResponse.callback != null) {
                    aResponse.callback.onFinish(aResponse.request);
                }
                break;
            case 2:
                if (aResponse.callback != null) {
                    aResponse.callback.onPrepare(aResponse.request);
                }
                break;
            case 7:
                if (aResponse.callback != null) {
                    aResponse.callback.onError(aResponse.request , aResponse.getError());
                }
                break;
            case 5:
                if (aResponse.callback != null) {
                    aResponse.callback.onSuccess(aResponse.request , aResponse.result);
                }
                break;
            case 3:
                if (aResponse.callback != null) {
                    aResponse.callback.onProgress(aResponse.request , aResponse.getProgress());
                }
                break;
            default:break;
            }
        }

        return (T) aResponse.request;
    }

    public void setWrapper(DisposableWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    /**
     * Any registry set here must be a HandlerRegistry for start and success events, because
     * dispatch casts it.
     */
    public void setRegistry(ListenerTag registry) {
        this.registry = registry;
    }
}
