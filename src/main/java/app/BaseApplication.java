/*
 * Abstract Application base that tracks activities through an ActivityStack it registers as
 * lifecycle callbacks, so the open activities can be listed, queried for the newest, or finished
 * together. onCreate stores the static instance, creates and registers the stack once, then calls
 * the subclass init hook. The accessors tolerate a missing stack or list by returning null or
 * doing nothing.
 */
package app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;

import app.lifecycle.ActivityStack;

public abstract class BaseApplication extends Application {

    /**
     * Assigned in onCreate before init runs, so it is null until the application has been created.
     */
    public static BaseApplication instance;

    /** The application context, set by init. */
    public static Context appContext;

    /** True while the login page is open. */
    public boolean loginPageOpen;


    public boolean initialized;



    public ActivityStack activityStack;

    public void clearActivities() {
        if (activityStack != null && activityStack.activities != null) {
            activityStack.activities.clear();
        }
    }

    /**
     * Finishes each tracked activity, then empties the list at once rather than waiting for each
     * destroy callback to remove its entry.
     */
    public void finishActivities() {
        if (activityStack != null) {
            if (activityStack.activities != null) {
                for (Activity activity : activityStack.activities) {
                    activity.finish();
                }
            }
            activityStack.clear();
        }
    }

    public ArrayList<Activity> getActivities() {
        return activityStack != null ? activityStack.activities : null;
    }

    /**
     * The newest activity is the last element, because the stack appends in creation order;
     * returns null when nothing is tracked.
     */
    public Activity getTopActivity() {
        Activity activity = null;
        if ((activityStack != null) && (activityStack.activities != null) && !activityStack.activities.isEmpty()) {
            activity = activityStack.activities.get(activityStack.activities.size() - 1);
        }
        return activity;
    }

    @Override public void onCreate() {
        super.onCreate();
        instance = this;

        // The null check keeps the stack from being created and registered again if this method
        // runs twice on the same instance.
        if (activityStack == null){
            activityStack = new ActivityStack();
            activityStack.register(this);
        }

        // init runs last, so subclasses can rely on instance and activityStack already being set.
        init();
    }


    public abstract void init();
}
