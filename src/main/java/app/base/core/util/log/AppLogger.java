package app.base.core.util.log;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public class AppLogger {
    /**
     * Filtering logcat by this tag shows only the app's own lines.
     */
    public static final String TAG = "SecurityAssistant";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }
}
