/*
 * Collects RxJava subscriptions in a CompositeDisposable created on the first non-null add, so
 * they can be disposed together.
 */
package app.net.disposable;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class DisposableSlot {

    public CompositeDisposable disposables;

    public void add(Object disposable) {
        // A non-Disposable argument throws ClassCastException; null is ignored.
        Disposable p = (Disposable) disposable;
        if (p != null) {
            if (disposables == null) {
                disposables = new CompositeDisposable();
            }
            disposables.add(p);
        }
    }

    public void remove(Object disposable) {
        Disposable d = (Disposable) disposable;
        if (disposables != null && d != null) {
            disposables.remove(d);
        }
    }
}
