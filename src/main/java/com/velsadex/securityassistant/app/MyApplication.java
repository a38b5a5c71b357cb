package com.velsadex.securityassistant.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Process;

import java.util.ArrayList;

import app.BaseApplication;
import app.core.base.util.log.LogConfig;
import app.http.retrofit.RetrofitClient;
import app.http.transfer.ViewUtils;
import app.session.AppUpdateChecker;
import app.widget.state.style.CompactLoadingStyle;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import lib.assistant.core.push.helper.PushHelper;

public class MyApplication extends BaseApplication {
    /**
     * The system property that names the backend's base URL (ending in "/"); without it the
     * stub server on this machine is used.
     */
    public static final String SERVER_URL_PROPERTY = "app.server.url";
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8099/";

    public static MyApplication getInstance() {
        // Throws ClassCastException if the base instance is not a MyApplication.
        return (MyApplication) instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /** The default font of every inflated TextView (Calligraphy). */
    public static final String DEFAULT_FONT = "fonts/PingFangSCRegular.ttf";

    /** The push registration token; null until the push service has registered this device. */
    public String deviceToken;

    /** The startup update and maintenance check; created on first use. */
    public AppUpdateChecker updateChecker;

    /** The home screen's notification prompt; created on first use, dropped when the home screen closes. */
    public PushHelper pushHelper;

    public static AppUpdateChecker getUpdateChecker() {
        MyApplication app = getInstance();
        // Created on the first call and reused after that.
        if (app.updateChecker == null) {
            app.updateChecker = new AppUpdateChecker();
        }
        return app.updateChecker;
    }

    public PushHelper getPushHelper() {
        if (pushHelper == null) {
            pushHelper = new PushHelper();
        }
        return pushHelper;
    }

    public static int getActivityCount() {
        ArrayList<Activity> activities = getInstance().getActivities();
        // A missing activity list counts as 0.
        return activities == null ? 0 : activities.size();
    }

    /**
     * "" while no push token is known.
     */
    public static String getDeviceToken() {
        String token = getInstance().deviceToken;
        return token == null ? "" : token;
    }

    /**
     * Finishes every open activity and ends the process.
     */
    public void exit() {
        // Activities are finished first; killProcess then ends the process, so later lifecycle
        // callbacks may not run.
        finishActivities();
        Process.killProcess(Process.myPid());
    }

    @Override
    public void init() {
        // Read on every init, so a property set before the application starts takes effect.
        RetrofitClient.baseUrl = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
        // The HTTP client is built once for the base URL of its time; one left by an earlier
        // application in this process (the Robolectric host runs many) is dropped.
        RetrofitClient.instance = null;
        appContext = getApplicationContext();
        // Debug logging follows the build's debuggable flag.
        LogConfig.debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        ViewUtils.initAdapt(this);
        ViewUtils.initToast(this, new CompactLoadingStyle());
        // Process-wide. TextViews without a fontPath attribute get DEFAULT_FONT.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                        .setDefaultFontPath(DEFAULT_FONT)
                        .setFontAttrId(io.github.inflationx.calligraphy3.R.attr.fontPath)
                        .build()))
                .build());
    }
}
