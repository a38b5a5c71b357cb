package app.navi.lbs;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviGuide;
import com.amap.api.navi.model.NaviPath;
import com.autonavi.ae.guide.model.CalcRouteInfo;
import com.autonavi.amap.navicore.AMapNaviCoreManager;
import com.autonavi.amap.navicore.model.RouteNotifyData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the routes of the last calculation for AMapNaviEngine: their public ids (routeIds, from
 * 12 up), the path of each id and the one chosen for guidance.
 */
public final class NaviRouteManager implements RouteObserver {
    public final AMapNaviEngine engine;
    public final AMapNaviCoreManager coreManager;
    public NaviPath pendingRoute;
    /**
     * Null until routes are known; selectRoute and dispatchRouteState do nothing then.
     */
    public int[] routeIds;
    public NaviPath currentPath;
    public Map<Integer, NaviPath> paths = new HashMap<Integer, NaviPath>();

    public NaviRouteManager(AMapNaviEngine engine, AMapNaviCoreManager coreManager) {
        this.engine = engine;
        this.coreManager = coreManager;
    }

    /** Marks the traffic of the routes as refreshed now; the engine waits 10 s before the next. */
    public final void updateTrafficStatus() {
        // Only the time is stored here; no traffic data is fetched.
        engine.lastTrafficUpdateTime = System.currentTimeMillis();
    }

    /** index counts the routes from 0, in the order of routeIds. */
    public final void selectRoute(int index) {
        if (routeIds != null && index >= 0 && index < routeIds.length) {
            // With routeIds {12, 13}, index 1 chooses the path of 13. An index out of range leaves
            // currentPath unchanged.
            currentPath = paths.get(routeIds[index]);
        }
    }

    /** The guidance of the chosen route; the routes kept here carry none. */
    public final List<AMapNaviGuide> getGuideList() {
        // A new empty list on each call.
        return new ArrayList<AMapNaviGuide>();
    }

    /** Replays the routes of the last calculation as a successful result. */
    public final void dispatchRouteState() {
        // Nothing is sent when there are no routes.
        if (routeIds != null && routeIds.length > 0) {
            AMapCalcRouteResult result = new AMapCalcRouteResult(1);
            result.setRouteid(routeIds);
            engine.sendRouteResult(result);
        }
    }

    public final void releaseRoutes() {
        // After this, selectRoute and dispatchRouteState do nothing until new routes are stored.
        paths.clear();
        routeIds = null;
        currentPath = null;
        pendingRoute = null;
    }

    /** A request that failed without a code of its own (-1) is reported as 19, an engine failure. */
    @Override
    public final void onRouteError(CalcRouteInfo calcRouteInfo, int resultCode) {
        // Every code not above 0, 0 included, is reported as 19.
        engine.sendRouteResult(new AMapCalcRouteResult(resultCode > 0 ? resultCode : 19));
    }

    @Override
    public final void onCurrentRouteChanged(int routeId) {
        // An id with no path stored clears currentPath to null.
        currentPath = paths.get(routeId);
    }

    @Override
    public final void onRouteNotify(RouteNotifyData notifyData) {
    }

    @Override
    public final void onRouteSwitched() {
    }

    @Override
    public final void onBackupRoutes(long[] routeIds) {
    }

    @Override
    public final void onMultiRouteData(int routeId, boolean flag) {
    }

    @Override
    public final void onSingleRouteData(int routeId, int status) {
    }
}
