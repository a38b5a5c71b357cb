package net.tortera;

/**
 * the callback for the change of disposable
 */

public interface DisposableChangeListener<RealDisposable> {

}
