package app.ui.main;

import app.base.helper.MainScreenHelper;

import com.velsadex.securityassistant.view.activity.main.MainActivity;

/**
 * Deferred task that hands the activity to the helper with the fixed argument 2 when it runs.
 */
public class MainDelayedRunnable implements Runnable {
    public final MainActivity activity;
    public final MainScreenHelper helper;

    public MainDelayedRunnable(MainActivity activity, MainScreenHelper helper) {
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public void run() {
        this.helper.handle(this.activity, 2);
    }
}
