/*
 * Runnable that, when run, passes the MainActivity and the value 2 to the push helper's handle
 * method; both references are fixed at construction.
 */
package app.ui.main;

import lib.assistant.core.push.helper.PushHelper;

import com.velsadex.securityassistant.view.activity.main.MainActivity;

public class MainDelayedRunnable implements Runnable {
    public final MainActivity activity;
    public final PushHelper helper;

    public MainDelayedRunnable(MainActivity activity, PushHelper helper) {
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public void run() {
        this.helper.handle(this.activity, 2);
    }
}
