/*
 * Adds two things to the activity delegate: a ViewPump wrapper for the base context, and a
 * presenter that is detached and cleared on destroy before the parent's destroy handling runs.
 */
package app.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import app.delegate.ActivityDelegate;
import app.mvp.presenter.BasePresenter;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ViewPumpDelegate extends ActivityDelegate {
    public BasePresenter presenter;

    public ViewPumpDelegate(Activity activity, BindingActivityDelegate bindingActivityDelegate) {
        super(activity, bindingActivityDelegate);
    }

    public ContextWrapper wrapBaseContext(Context newBase) {
        return ViewPumpContextWrapper.wrap(newBase);
    }

    @Override
    public void onDestroy() {
        BasePresenter basePresenter = this.presenter;
        if (basePresenter != null) {
            basePresenter.detach();
            // Clearing the field makes a repeated onDestroy skip the detach call.
            this.presenter = null;
        }
        super.onDestroy();
    }
}
