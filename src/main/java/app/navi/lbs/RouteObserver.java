package app.navi.lbs;

import com.autonavi.ae.guide.model.CalcRouteInfo;
import com.autonavi.amap.navicore.model.RouteNotifyData;

/**
 * Receives the navigation core's route events, one at a time on the core observer's thread.
 */
public interface RouteObserver {
    /** resultCode is the result code of the last route request the observer sent. */
    void onRouteError(CalcRouteInfo calcRouteInfo, int resultCode);

    void onRouteNotify(RouteNotifyData notifyData);

    /**
     * Route ids here are ints, while onBackupRoutes receives long ids.
     */
    void onCurrentRouteChanged(int routeId);

    void onRouteSwitched();

    void onBackupRoutes(long[] routeIds);

    void onMultiRouteData(int routeId, boolean flag);

    void onSingleRouteData(int routeId, int status);
}
