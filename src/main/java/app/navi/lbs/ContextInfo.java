package app.navi.lbs;

import android.content.Context;

public final class ContextInfo {
    /** What keys of this app start with: its package name. */
    public static String keyPrefix(Context context) {
        // The package name unchanged; no separator is added after it.
        return context.getPackageName();
    }
}
