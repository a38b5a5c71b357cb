/*
 * Holds the view a presenter reports to; subclasses override detach.
 */
package app.mvp.presenter;

import app.network.callback.ResponseListener;

public class BasePresenter<V extends ResponseListener> {
    public V view;

    public void detach() {
        // Must be overridden.
        throw null;
    }
}
