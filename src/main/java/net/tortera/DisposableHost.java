package net.tortera;

/**
 * the Abstraction of Disposable , describe the class who is interested in the disposable
 */
public interface DisposableHost<RealDisposable> {

    /** set the DisposableChangeListener*/
    void setOnDisposableChangeListener(DisposableChangeListener<RealDisposable> changeListener);

    /**
     * Null releases the current disposable instead of storing one.
     */
    void setDisposable(RealDisposable disposable);

    void dispose();
}
