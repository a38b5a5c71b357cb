package com.velsadex.securityassistant.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.http.transfer.ViewUtils;
import app.mvp.presenter.BasePresenter;
import app.network.callback.ResponseListener;
import app.ui.bar.BarConfig;
import app.ui.base.BindingActivityDelegate;
import app.ui.base.ViewPumpDelegate;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Base of the app's screens. Creation runs through ViewPumpDelegate: window background, layout,
 * view binding, bars, then shouldLoadData and, when it returns true, loadData. The presenter is
 * detached and the views unbound on destroy.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    public P presenter;
    public ViewPumpDelegate activityDelegate;

    public final ViewPumpDelegate getActivityDelegate() {
        // Created on first use; attachBaseContext makes the first call, before onCreate.
        if (activityDelegate == null) {
            activityDelegate = new ViewPumpDelegate(this, new BindingActivityDelegate() {
                @Override
                public Drawable getBackground(Activity activity) {
                    return getWindowBackground();
                }

                @Override
                public int getLayoutId() {
                    return BaseActivity.this.getLayoutId();
                }

                @Override
                public void onWindowReady(Activity activity) {
                    applyBars();
                }

                @Override
                public boolean restoreState(Bundle savedInstanceState) {
                    return shouldLoadData(savedInstanceState);
                }

                @Override
                public void initViews() {
                    loadData();
                }
            });
        }
        return activityDelegate;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The delegate's wrapped context becomes the base context, so every later lookup and
        // inflation goes through it.
        super.attachBaseContext(getActivityDelegate().wrapBaseContext(newBase));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses that override initialize must call super, or no content is set and no views
        // are bound.
        initialize(savedInstanceState);
    }

    /**
     * Sets the content and binds the views before it returns.
     */
    public void initialize(Bundle savedInstanceState) {
        getActivityDelegate().onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Presenter detach and unbinding happen before the activity itself is torn down.
        getActivityDelegate().onDestroy();
        super.onDestroy();
    }

    /**
     * Screens marked CancelAdapt keep the unadapted density.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Adapts the resources on every call, not once.
        if (!(this instanceof CancelAdapt)) {
            ViewUtils.adaptResources(resources);
        }
        return resources;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!(this instanceof CancelAdapt)) {
            ViewUtils.adaptWindow(this);
        }
    }

    /**
     * Bars from the flags below, applied only to immersive screens (content under the bars).
     */
    public void applyBars() {
        // Non-immersive screens keep the theme's bars untouched.
        if (!isImmersiveEnabled()) {
            return;
        }
        BarConfig barConfig = new BarConfig();
        if (isTransparentStatusBar()) {
            // Without this flag, statusBarColor stays at BarConfig's default.
            barConfig.statusBarColor = Color.TRANSPARENT;
        }
        barConfig.fullScreen = isFullscreenEnabled();
        barConfig.hideNavigationBar = isNavigationBarHidden();
        barConfig.apply(this);
    }

    /**
     * 0 sets no content view.
     */
    public abstract int getLayoutId();

    /**
     * Called once the views are bound; true asks for loadData.
     */
    public abstract boolean shouldLoadData(Bundle savedInstanceState);

    public void loadData() {
    }

    /**
     * Loads the current page again (retry).
     */
    public void reload() {
    }

    /**
     * null keeps the theme's window background.
     */
    public Drawable getWindowBackground() {
        // White by default; override to return null and keep the theme's background.
        return new ColorDrawable(Color.WHITE);
    }

    public boolean isImmersiveEnabled() {
        return false;
    }

    public boolean isFullscreenEnabled() {
        return false;
    }

    public boolean isTransparentStatusBar() {
        return false;
    }

    public boolean isNavigationBarHidden() {
        return false;
    }

    /**
     * No swipe-back is wired in this app; the flag is kept for the screens that declare it.
     */
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Keeps the presenter, sends its callbacks to the listener and detaches it on destroy.
     */
    @SuppressWarnings("unchecked")
    public void attachPresenter(P presenter, ResponseListener listener) {
        this.presenter = presenter;
        presenter.view = listener;
        // The delegate also holds the presenter, so it can detach it on destroy.
        getActivityDelegate().presenter = presenter;
    }

    public int dpToPx(float dp) {
        return ViewUtils.dpToPx(this, dp);
    }

    public String getIntentString(String key) {
        Intent intent = getIntent();
        // Returns null both when there is no intent and when the key is absent.
        return intent == null ? null : intent.getStringExtra(key);
    }

    public boolean getIntentBoolean(String key, boolean defaultValue) {
        Intent intent = getIntent();
        return intent == null ? defaultValue : intent.getBooleanExtra(key, defaultValue);
    }

    public void showDialog(Dialog dialog) {
        // A finishing activity may no longer have a window to show the dialog in.
        if (dialog != null && !dialog.isShowing() && !isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Dismisses a showing dialog and then calls onDialogDismissed.
     */
    public void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Only dismissals made through this method reach the hook; a dialog closed another way
            // does not call it.
            onDialogDismissed(dialog);
        }
    }

    public void onDialogDismissed(DialogInterface dialog) {
    }
}
