package app.navi.lbs;

import android.os.Handler;
import android.os.Looper;

/**
 * Carries the navigation state the engine replays to its listeners. statusFlag is the last
 * reported navigation status (true while guiding).
 */
public final class NaviEventHandler extends Handler {
    /**
     * Starts false, as Java sets fields, until a status is reported.
     */
    public boolean statusFlag;

    public NaviEventHandler(Looper looper) {
        super(looper);
    }
}
