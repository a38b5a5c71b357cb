/*
 * Lifecycle callback that keeps an ordered list of live activities: each is appended when created
 * and removed when destroyed, so the last element is the newest one still alive. The list is
 * created lazily on the first creation event and stays null until then.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;

import app.BaseApplication;

public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    public ArrayList<Activity> activities;

    /**
     * Unregistering first keeps a repeated call from adding this object to the application's
     * callbacks twice.
     */
    public void register(BaseApplication appInstance) {
        if (appInstance == null) {
            return;
        }
        appInstance.unregisterActivityLifecycleCallbacks(this);
        appInstance.registerActivityLifecycleCallbacks(this);
    }

    public void clear() {
        if (activities != null) {
            activities.clear();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (activities == null) {
            activities = new ArrayList<>();
        }
        // The contains check keeps an activity from being listed twice if its creation is reported
        // again.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activities != null) {
            activities.remove(activity);
        }
    }
}
