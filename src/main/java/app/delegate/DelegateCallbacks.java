/*
 * Hooks that ActivityDelegate calls from onCreate and onDestroy; subclasses must supply the
 * background, layout id, state restoring and view setup, while the other hooks do nothing unless
 * overridden.
 */
package app.delegate;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

public abstract class DelegateCallbacks {

    public abstract Drawable getBackground(Activity activity);

    public abstract int getLayoutId();

    public void onContentSet(Activity activity) {
    }

    public void onWindowReady(Activity activity) {
    }


    public abstract boolean restoreState(Bundle savedInstanceState);

    public abstract void initViews();

    public void onDestroy() {

    }
}
