/*
 * Runnable that hands the captured MainActivity to MainActivity's static releaseVideoFor method
 * when run.
 */
package app.ui.main;

import com.velsadex.securityassistant.view.activity.main.MainActivity;

public class MainRefreshRunnable implements Runnable {
    public final MainActivity activity;

    public MainRefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.releaseVideoFor(this.activity);
    }
}
