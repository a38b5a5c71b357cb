package app.navi.lbs;

import android.content.Context;

/**
 * State of the navigation shared by the engine's parts: whether guidance speech is playing and the
 * application context, which the engine sets when it is made.
 */
public final class NaviState {
    public static boolean playing;
    /**
     * Null until an engine has been constructed, so getContext answers null before.
     */
    public static Context context;

    public static Context getContext() {
        return context;
    }
}
