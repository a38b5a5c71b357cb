// Stand-in for the map SDK's error reporting: a plain stand-in, the vendor's crash server is not
// part of this build, so errors go to the device log instead.
package app.navi.lbs;

import android.content.Context;
import android.util.Log;

public class ErrorReporter {
    private static final String TAG = "NaviError";

    public static void report(Throwable error, String className, String methodName) {
        Log.w(TAG, className + "." + methodName, error);
    }

    /** A route server reply that was not a success. */
    public static void reportRequest(Context context, String url, String message, String serverTag, String serverInfo, String code) {
        Log.w(TAG, url + " answered " + code + " (" + message + "), server " + serverTag + " " + serverInfo);
    }
}
