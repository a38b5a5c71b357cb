/*
 * Base for request handlers that owns its own Dispatcher and lets callers replace that
 * dispatcher's converter; the call is ignored when the dispatcher field is null.
 */
package net.lorrarix;

import app.net.mapper.Mapper;
import app.network.Dispatcher;
import app.net.request.RequestBase;
import net.sydalor.ResponseMarker;

/**
 *
 * basic implemention abstraction for a request handles
 */

public abstract class AbstractRequestHandler<T extends RequestBase> implements ResponseMarker {

    public Dispatcher dispatcher = new Dispatcher();

    public void setConverter(Mapper converter){
        if (dispatcher != null){
            dispatcher.converter = converter;
        }
    }
}
