// Stand-in for the map SDK's offline speech engine: a plain stand-in, no engine ships here, so it
// is never ready and speaks nothing.
package app.navi.lbs;

import android.content.Context;

public class OfflineTts {
    private static OfflineTts instance;

    public boolean ready;

    public static synchronized OfflineTts getInstance(Context context) {
        if (instance == null) {
            instance = new OfflineTts();
        }
        return instance;
    }

    public void speak(String text) {
    }

    public void stop() {
    }

    public void destroy() {
        synchronized (OfflineTts.class) {
            instance = null;
        }
    }
}
