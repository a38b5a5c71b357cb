/*
 * Keeps listeners per response type in a SparseArray and returns, for a request, those a
 * RequestSupporter scores with a non-negative priority, ordered highest priority first. Each
 * getter calls request.onFinish() and then collectHandlers with a fixed type: 1 for processors, 2
 * for request handlers, 3 for filters and 4 for response handlers.
 */
package app.network;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.net.listener.ListenerTag;
import app.net.listener.RequestFilter;
import app.core.base.net.listener.callback.ResponseHandler;
import app.net.listener.convert.FilterHandler;
import app.net.listener.progress.RequestHandler;
import app.net.listener.transform.ProcessingHandler;
import app.net.response.IntPair;
import app.net.response.RequestSupporter;
import app.net.request.RequestBase;

/**
 * a register for lots of listeners
 */
public class HandlerRegistry implements ListenerTag {

    public SparseArray<List<RequestFilter>> handlers;


    /**
     * Synchronized so lookups on one registry do not interleave. Returns null when there is no
     * map, no supporter, or no non-empty list for the type; otherwise a new list, which may be
     * empty if every score is negative.
     */
    public synchronized <T extends RequestFilter> List<T> collectHandlers(RequestBase request ,
                                                                          int responseType , RequestSupporter handler)
    {
        List<T> result = null;
        if (handlers == null || handler == null){
            return result;
        }

        List<RequestFilter> callbacks = handlers == null ? null : handlers.get(responseType);

        if (callbacks == null || callbacks.isEmpty()){
            return result;
        }

        List<IntPair> priorities = new ArrayList<>();
        for (int i = 0, len = callbacks.size(); i < len; i++){
            int p = -1;
            RequestFilter callback = callbacks.get(i);
            if (callback == null){
                continue;
            }
            // The type selects which handle overload scores the listener, so each stored list must
            // hold the matching listener type or the cast throws; any other type leaves p at -1
            // and drops the listener.
            switch (responseType){
                case 4:
                    p = handler.handle(request , (ResponseHandler) callback);
                    break;
                case 2:
                    p = handler.handle(request , (RequestHandler) callback);
                    break;
                case 3:
                    p = handler.handle(request , (FilterHandler) callback);
                    break;
                case 1:
                    p = handler.handle(request , (ProcessingHandler) callback);
                    break;
                default:
                    break;
            }

            // A negative score excludes the listener; the pair keeps the score and the listener's
            // index in callbacks.
            if (p >= 0){
                priorities.add(new IntPair(p , i));
            }
        }

        // Example: scores 2, 5, 5 at indices 0, 1, 2 sort to indices 1, 2, 0, because the
        // comparator puts higher scores first and Collections.sort is stable, so ties keep their
        // list order.
        Collections.sort(priorities , new PriorityComparator(this));

        result = new ArrayList<>();
        for (int i = 0, len = priorities.size(); i < len; i++){
            result.add((T) callbacks.get(priorities.get(i).second));
        }
        priorities.clear();

        return result;
    }

    public List<ResponseHandler> getResponseHandlers(RequestBase request) {
        request.onFinish();
        return collectHandlers(request , 4 , null);
    }

    public List<ProcessingHandler> getProcessors(RequestBase request) {
        request.onFinish();
        return collectHandlers(request , 1 , null);
    }

    public List<FilterHandler> getFilters(RequestBase request) {
        request.onFinish();
        return collectHandlers(request , 3 , null);
    }

    /**
     * Returns the highest-priority request handler, or null when none qualifies.
     */
    public RequestHandler getFirstHandler(RequestBase request) {
        request.onFinish();

        List<RequestHandler> handler = collectHandlers(request , 2 , null);
        if (handler == null || handler.isEmpty()){
            return null;
        }

        return handler.get(0);
    }
}
