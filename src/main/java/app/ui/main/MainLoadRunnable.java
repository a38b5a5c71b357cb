/*
 * Runnable that calls requestInit on the stored update checker when run; of the constructor
 * arguments, only the checker is kept.
 */
package app.ui.main;

import app.session.AppUpdateChecker;

import com.velsadex.securityassistant.view.activity.main.MainActivity;

public class MainLoadRunnable implements Runnable {
    public final AppUpdateChecker task;

    public MainLoadRunnable(MainActivity activity, AppUpdateChecker checker) {
        this.task = checker;
    }

    @Override
    public void run() {
        this.task.requestInit();
    }
}
