/*
 * Declares no methods; it only links a builder's type parameters.
 */
package app.net.request;

public interface Buildable<Tag, Condition, Builder extends Buildable, Request extends RequestBase> {

}
