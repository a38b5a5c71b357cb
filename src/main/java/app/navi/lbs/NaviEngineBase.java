/*
 * Defines what every navigation engine must provide: route calculation from coordinates, POIs or
 * POI ids, route selection and lookup, guidance control, aimless mode, and the settings and
 * position data fed into guidance. The constructor stores the application context in NaviState and
 * creates the main-looper handler that subclasses post their results to. releaseResources clears
 * that handler's queue when the engine is done with it.
 */
package app.navi.lbs;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.enums.AMapNaviOnlineCarHailingType;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapNaviGuide;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPoi;

import java.util.HashMap;
import java.util.List;

/**
 * What a navigation engine offers. The engine reports its results as messages on handler, which
 * runs on the main looper.
 */
public abstract class NaviEngineBase {
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whatever thread
     * posts it.
     */
    public Handler handler;

    /** Also makes the application context the one the engine's parts share (NaviState). */
    public NaviEngineBase(Context context) {
        // The application context is stored rather than the caller's, so the static field never
        // holds on to an activity.
        NaviState.context = context.getApplicationContext();
        this.handler = new Handler(Looper.getMainLooper());
    }

    /** Drops every message still queued on handler. */
    public void releaseResources() {
        if (handler != null) {
            // A null token removes every queued callback and message, not just those posted with a
            // given token.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The overload without start points. The three-list overload below also takes the start
     * points.
     */
    public abstract boolean calculateDriveRoute(List<NaviLatLng> endPoints, List<NaviLatLng> wayPoints, int strategy);

    public abstract boolean calculateDriveRoute(List<NaviLatLng> startPoints, List<NaviLatLng> endPoints, List<NaviLatLng> wayPoints, int strategy);

    public abstract boolean calculateDriveRouteByPoi(NaviPoi startPoi, NaviPoi endPoi, List<NaviPoi> wayPoints, int strategy);

    /**
     * Takes POI id strings instead of coordinates or NaviPoi objects. The variant below omits the
     * start id.
     */
    public abstract boolean calculateDriveRouteByPoiId(String startPoiId, String endPoiId, List<String> wayPoiIds, int strategy);

    public abstract boolean calculateDriveRouteByPoiIdWithoutStart(String endPoiId, List<String> wayPoiIds, int strategy);

    public abstract boolean reCalculateRoute(int strategy);

    /**
     * Folds the five route preferences into one strategy int, which the calculate and recalculate
     * methods take.
     */
    public abstract int strategyConvert(boolean isMulti, boolean multipleRoute, boolean avoidHighSpeed, boolean avoidCongestion, boolean isFee);

    /**
     * Takes a route id, as returned by getAllRouteID, rather than a position in that list.
     */
    public abstract boolean selectRoute(int pathId);

    public abstract int[] getAllRouteID();

    public abstract int getSelectedRouteId();

    public abstract AMapNaviPath getCurrentNaviPath();

    public abstract HashMap<Integer, AMapNaviPath> getMultipleNaviPathsCalculated();

    public abstract List<AMapNaviGuide> getNaviGuideList();

    /**
     * Traffic along the current route for a stretch of the given length beginning at startPos.
     */
    public abstract List<AMapTrafficStatus> getTrafficStatuses(int startPos, int distance);

    public abstract NaviInfo getNaviInfo();

    public abstract boolean startNavi(int naviType);

    public abstract void stopNavi();

    public abstract void pauseNavi();

    public abstract void resumeNavi();

    public abstract boolean playNavi();

    public abstract void updateNaviState();

    public abstract void startAimlessMode(int modeType);

    public abstract void stopAimlessMode();

    public abstract void setEmulatorNaviSpeed(int speed);

    public abstract void switchParallelRoad(int action);

    public abstract void changeToMainPath(long pathId);

    public abstract void setMultiPathsMode(boolean multi);

    public abstract void setTrafficStatusUpdateEnabled(boolean enable);

    public abstract void setTrafficInfoUpdateEnabled(boolean enable);

    public abstract void setCameraInfoUpdateEnabled(boolean enable);

    public abstract boolean setBroadcastMode(int broadcastMode);

    public abstract boolean readTrafficInfo(int index);

    public abstract void setDetectedMode(int mode);

    public abstract void setReCalculateRouteForTrafficJam(boolean enable);

    public abstract void setReCalculateRouteForYaw(boolean enable);

    public abstract void setEscortId(long escortId);

    public abstract void setOnlineCarHailingId(String id);

    public abstract void setAMapNaviOnlineCarHailingType(AMapNaviOnlineCarHailingType type);

    public abstract void setOpenNextRoadInfo(boolean open);

    public abstract void setCarInfo(AMapCarInfo carInfo);

    public abstract void setCarNumber(String province, String number);

    public abstract void sendGpsInfo(int encryptFlag, Location location);

    public abstract void onTrafficAlertChanged(int value);

    public abstract void onSatelliteUpdate(int satelliteCount, double latitude, double longitude);
}
