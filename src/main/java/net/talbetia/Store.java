/*
 * Empty store interface; DefaultStore implements it and Dispatcher holds one.
 */
package net.talbetia;

public interface Store {
}
