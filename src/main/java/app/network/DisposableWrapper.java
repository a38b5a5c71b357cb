/*
 * Change listener holding the DisposableSlot into which AbstractDisposable adds its live
 * disposables and from which it removes them.
 */
package app.network;

import net.tortera.DisposableChangeListener;
import app.net.disposable.DisposableSlot;

/**
 *  multi disposable in a wrapper
 */

public class DisposableWrapper<RealDisposable>
        implements DisposableChangeListener {

    public DisposableSlot wrapped;
    public DisposableWrapper(DisposableSlot disposable) {
        this.wrapped = disposable;
    }
}
