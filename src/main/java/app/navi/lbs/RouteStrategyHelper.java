package app.navi.lbs;

import android.content.Context;

public final class RouteStrategyHelper {
    /** The strategy to recalculate with: the one of the last route request. */
    public static int getStrategy(Context context) {
        // The context is ignored. The answer is 0 until a route request has set the strategy.
        return NaviSettings.currentStrategy;
    }
}
