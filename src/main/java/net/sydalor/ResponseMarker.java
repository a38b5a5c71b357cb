/*
 * Empty marker interface implemented by Dispatcher and AbstractRequestHandler.
 */
package net.sydalor;

public interface ResponseMarker {

}
