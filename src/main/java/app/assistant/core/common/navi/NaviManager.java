package app.assistant.core.common.navi;

import android.content.Context;

import com.amap.api.navi.AMapNavi;

/**
 * Holds the one navigator the navigation screens share. Screens add and remove their own
 * listeners on navi; release() stops guidance and destroys the navigator, which detaches every
 * listener, so the next getInstance starts afresh.
 */
public class NaviManager {
    /**
     * Read and written only under the class lock, in getInstance and in release.
     */
    private static NaviManager instance;

    public AMapNavi navi;

    private NaviManager(Context context) {
        // The application context keeps the shared navigator from holding on to a screen.
        navi = AMapNavi.getInstance(context.getApplicationContext());
    }

    public static synchronized NaviManager getInstance(Context context) {
        if (instance == null) {
            instance = new NaviManager(context);
        }
        return instance;
    }

    /** Continues guidance paused by pauseNavi. */
    public void resume() {
        // After release navi is null, and resume does nothing.
        if (navi != null) {
            navi.resumeNavi();
        }
    }

    public void release() {
        if (navi != null) {
            navi.stopNavi();
            navi.destroy();
            navi = null;
        }
        synchronized (NaviManager.class) {
            // Only the current instance clears the singleton, so releasing an old, replaced
            // manager leaves the newer one alone.
            if (instance == this) {
                instance = null;
            }
        }
    }
}
