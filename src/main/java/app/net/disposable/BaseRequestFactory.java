/*
 * Base for requests whose tracked handles are RxJava Disposables; onDispose disposes the given
 * handle and ignores null.
 */
package app.net.disposable;

import net.tortera.AbstractDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseRequestFactory<Tag, Condition> extends AbstractDisposable<Tag, Disposable, Condition> {
    @Override
    public void onDispose(Disposable disposable) {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
