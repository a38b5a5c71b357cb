package app.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Guards against double taps: a second tap on the same id within the interval is reported as
 * fast and should be ignored by the caller.
 */
public final class ClickUtils {

    /** Interval for taps on views, in milliseconds. */
    public static final long MIN_CLICK_INTERVAL = 500L;

    public static int lastClickId = View.NO_ID;
    public static long lastClickTime;

    public static boolean isFastClick(View view) {
        // A null view counts as View.NO_ID, so quick taps with null views are also held back.
        return isFastClick(view == null ? View.NO_ID : view.getId(), MIN_CLICK_INTERVAL);
    }

    /**
     * Only an accepted tap restarts the interval, so a burst of taps passes once.
     */
    public static boolean isFastClick(int id, long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        // There is one shared record for the whole app, so a tap on a different id always passes
        // and becomes the new record. elapsedRealtime is not moved by changes to the wall clock.
        // Example with 500 ms: taps at 0, 300 and 600 ms give passed, fast, passed.
        if (id == lastClickId && now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickId = id;
        lastClickTime = now;
        return false;
    }
}
