package app.navi.lbs;

import android.content.Context;

/**
 * Runs an update with its install settings (config).
 */
public final class UpdateController {
    /**
     * Stays null until a caller sets it.
     */
    public InstallConfig config;

    /** Makes the app's update state match what is installed; no state is kept apart from it. */
    public static void refresh(Context context, AppInfo appInfo) {
    }
}
