/*
 * Empty class whose type RequestFactory uses when passing a null store.
 */
package net.talbetia;

public class StoreBase {

}
