/*
 * Request base that tracks one live disposable and mirrors it into the DisposableSlot of its
 * listener. Setting a non-null disposable marks the object live and adds it to the slot; setting
 * null runs onDispose on the current one, removes it from the slot and marks the object disposed.
 * reset returns the request fields to their defaults and drops both the disposable and the
 * listener, so a reused object needs setOnDisposableChangeListener called again.
 */
package net.tortera;

import app.network.DisposableWrapper;
import app.net.disposable.DisposableSlot;
import app.net.request.RequestBase;

/**
 * the Abstraction of Disposable
 */

public abstract class AbstractDisposable<Tag , RealDisposable , Condition> extends RequestBase<Tag ,Condition>
        implements DisposableHost<RealDisposable>
{
    public RealDisposable disposable;


    /**
     * Must be a DisposableWrapper whenever a disposable is added or removed, because both paths
     * cast it to reach the slot.
     */
    public DisposableChangeListener<RealDisposable> listener;

    @Override
    public void setOnDisposableChangeListener(DisposableChangeListener<RealDisposable> disposableChangeListener) {
        this.listener = disposableChangeListener;
    }


    @Override
    public void setDisposable(RealDisposable disposable) {
        if (disposable != null ){
            // A new disposable is live again, whatever an earlier dispose or reset left.
            disposed = false;
            if (listener != null){
                DisposableSlot slot = ((DisposableWrapper) listener).wrapped;
                if (slot != null){
                    slot.add(disposable);
                }
            }

        } else {
            // onDispose receives the current disposable, which may be null; dispose does nothing
            // when it is null, so disposed then keeps its earlier value.
            onDispose(this.disposable);
            dispose();
        }

        this.disposable = disposable;
    }

    public abstract void onDispose(RealDisposable disposable);


    public boolean enabled = true;

    public void clearListener(){
        listener = null;
    }

    /**
     * Restores builder-style defaults (shouldCache true, zero timeout and delay) and leaves the
     * object disposed with no listener.
     */
    public void reset(){
        this.url = null;
        this.tag = null;
        this.method = 0;
        this.params = null;
        this.headers = null;
        // The list is emptied before the reference is dropped, so any other holder of the same
        // list also sees it empty.
        if (this.parts != null){
            this.parts.clear();
            this.parts = null;
        }
        this.upload = false;
        this.download = false;
        this.shouldCache = true;
        this.condition = null;
        this.timeout = 0;
        this.delay = 0;

        this. disposable = null;
        // disposed is set directly and dispose is not called, so the listener's slot is not
        // touched here.
        this.disposed = true;
        this.clearListener();
    }

    public DisposableChangeListener<RealDisposable> getListener() {
        return listener;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean disposed;
    public boolean isDisposed() {
        return disposed;
    }

    /**
     * Both checks make onDispose run at most once per live disposable; example: after
     * setDisposable(x) and one disposeIfActive(), a second call returns early because disposable
     * is null and disposed is true.
     */
    public void disposeIfActive(){
        if (disposed || disposable == null){
            return;
        }
        onDispose(disposable);
        dispose();
    }

    @Override
    public void dispose(){
        if (disposable != null){
            if (listener != null){
                DisposableSlot slot = ((DisposableWrapper) listener).wrapped;
                if (slot != null && disposable != null){
                    slot.remove(disposable);
                }
            }
            disposable = null;
            disposed = true;
        }
    }

}
