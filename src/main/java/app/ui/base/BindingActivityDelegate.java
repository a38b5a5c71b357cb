package app.ui.base;

import android.app.Activity;
import android.graphics.Color;

import app.delegate.DelegateCallbacks;
import app.ui.bar.BarConfig;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Binding delegate that binds views on content set, unbinds on destroy, and applies a transparent
 * fullscreen bar configuration.
 */
public abstract class BindingActivityDelegate extends DelegateCallbacks {
    public Unbinder unbinder;

    @Override
    public void onContentSet(Activity activity) {
        // A null activity leaves the unbinder null, so the null check in onDestroy is needed.
        this.unbinder = activity == null ? null : ButterKnife.bind(activity);
    }

    @Override
    public void onDestroy() {
        // ActivityDelegate.onDestroy calls this hook, so bound views are released at destroy.
        Unbinder current = this.unbinder;
        if (current != null) {
            current.unbind();
        }
    }

    @Override
    public void onWindowReady(Activity activity) {
        // Both bars are transparent and fullscreen, while neither bar is hidden and
        // fitsSystemWindows is off.
        BarConfig barConfig = new BarConfig();
        barConfig.statusBarColor = Color.TRANSPARENT;
        barConfig.navigationBarColor = Color.TRANSPARENT;
        barConfig.statusBarDarkFont = false;
        barConfig.fitsSystemWindows = false;
        barConfig.fullScreen = true;
        barConfig.hideStatusBar = false;
        barConfig.hideNavigationBar = false;
        barConfig.apply(activity);
    }
}
