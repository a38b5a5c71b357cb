/*
 * Runs an activity's creation steps through a DelegateCallbacks object in a fixed order: window
 * background, content layout, window hook, then state restoring and view setup; destroy is
 * forwarded unchanged.
 */
package app.delegate;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.Nullable;

public class ActivityDelegate {
    public Activity activity;
    public DelegateCallbacks delegate;

    public ActivityDelegate(Activity activity, DelegateCallbacks delegate){
        this.activity = activity;
        this.delegate = delegate;
    }


    public void onCreate(@Nullable Bundle savedInstanceState) {
        final Drawable background = delegate.getBackground(activity);
        if (background != null) {
            activity.getWindow().setBackgroundDrawable(background);
        }

        int layoutId = delegate.getLayoutId();
        // A layout id of 0 skips both setContentView and onContentSet, but onWindowReady still
        // runs.
        if (layoutId != 0) {
            activity.setContentView(layoutId);
            delegate.onContentSet(activity);
        }

        delegate.onWindowReady(activity);

        // Views are set up only when restoreState returns true.
        if (delegate.restoreState(savedInstanceState)) {
            delegate.initViews();
        }
    }

    public void onDestroy() {
        delegate.onDestroy();
    }

}
