// Stand-in for the AMap navigation SDK's AMapNavi: computes a walking route as the straight line
// between the two given points (its length by the haversine formula) and, once navigation starts,
// walks along it at walking pace, reporting each position to the listeners on the main looper.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi implements INavi {
    private static final double EARTH_RADIUS_METERS = 6371000d;
    private static final double WALK_SPEED_METERS_PER_SECOND = 1.2d;
    private static final long LOCATION_INTERVAL_MS = 1000L;
    // Route error codes as the SDK reports them.
    private static final int CODE_SUCCESS = 1;
    private static final int CODE_FAILED = -1;
    private static final int CODE_START_INVALID = 3;
    private static final int CODE_END_INVALID = 6;

    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final Runnable walkStep = this::reportPosition;
    private NaviLatLng routeStart;
    private NaviLatLng routeEnd;
    private double routeLength;
    private int lastRouteId;
    private double walked;
    private boolean navigating;
    private boolean paused;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** Returns whether the points were usable; the result reaches the listeners later. */
    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        final int code;
        if (!isUsable(from)) {
            code = CODE_START_INVALID;
        } else if (!isUsable(to)) {
            code = CODE_END_INVALID;
        } else if (from.getLatitude() == to.getLatitude() && from.getLongitude() == to.getLongitude()) {
            code = CODE_FAILED;
        } else {
            code = CODE_SUCCESS;
        }
        final AMapCalcRouteResult result = new AMapCalcRouteResult(code);
        if (code == CODE_SUCCESS) {
            routeStart = new NaviLatLng(from.getLatitude(), from.getLongitude());
            routeEnd = new NaviLatLng(to.getLatitude(), to.getLongitude());
            routeLength = distance(routeStart, routeEnd);
            result.setRouteid(new int[]{++lastRouteId});
        }
        handler.post(() -> {
            for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                if (code == CODE_SUCCESS) {
                    listener.onCalculateRouteSuccess(result.getRouteid());
                    listener.onCalculateRouteSuccess(result);
                } else {
                    listener.onCalculateRouteFailure(code);
                    listener.onCalculateRouteFailure(result);
                }
            }
        });
        return code == CODE_SUCCESS;
    }

    /** Starts guidance along the last calculated route (type 1: GPS, 2: emulator). */
    public boolean startNavi(int type) {
        if (routeEnd == null) {
            return false;
        }
        stopNavi();
        navigating = true;
        naviType = type;
        for (AMapNaviListener listener : new ArrayList<>(listeners)) {
            listener.onStartNavi(type);
        }
        handler.post(walkStep);
        return true;
    }

    public void pauseNavi() {
        if (navigating) {
            paused = true;
            handler.removeCallbacks(walkStep);
        }
    }

    public void resumeNavi() {
        if (navigating && paused) {
            paused = false;
            handler.postDelayed(walkStep, LOCATION_INTERVAL_MS);
        }
    }

    public void stopNavi() {
        navigating = false;
        paused = false;
        walked = 0d;
        handler.removeCallbacks(walkStep);
    }

    public void destroy() {
        stopNavi();
        listeners.clear();
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private void reportPosition() {
        if (!navigating || paused) {
            return;
        }
        double fraction = routeLength > 0d ? Math.min(1d, walked / routeLength) : 1d;
        AMapNaviLocation location = new AMapNaviLocation(new NaviLatLng(
                routeStart.getLatitude() + (routeEnd.getLatitude() - routeStart.getLatitude()) * fraction,
                routeStart.getLongitude() + (routeEnd.getLongitude() - routeStart.getLongitude()) * fraction));
        for (AMapNaviListener listener : new ArrayList<>(listeners)) {
            listener.onLocationChange(location);
        }
        if (!navigating) {
            return;
        }
        if (fraction >= 1d) {
            navigating = false;
            for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                listener.onArriveDestination();
            }
        } else {
            walked += WALK_SPEED_METERS_PER_SECOND * LOCATION_INTERVAL_MS / 1000d;
            handler.postDelayed(walkStep, LOCATION_INTERVAL_MS);
        }
    }

    private static boolean isUsable(NaviLatLng point) {
        // NaN fails both comparisons, as do infinities.
        return point != null && Math.abs(point.getLatitude()) <= 90d && Math.abs(point.getLongitude()) <= 180d;
    }

    private static double distance(NaviLatLng a, NaviLatLng b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1d, Math.sqrt(h)));
    }

    // What the SDK's built-in navigation view (app/navi/lbs) uses of the navigator, as an INavi.
    // A walk has no parallel roads and this navigator speaks nothing itself.
    private final List<ParallelRoadListener> parallelRoadListeners = new ArrayList<>();
    private int naviType = 1;
    private boolean speaking;
    private int emulatorSpeed;
    private int broadcastMode;

    /** 1: GPS, 2: emulator, as the last startNavi asked. */
    public int getNaviType() {
        return naviType;
    }

    /** Calculates the current route again; the result reaches the listeners as for a new one. */
    public boolean reCalculateRoute(int strategy) {
        // The strategy is ignored and the same straight line is computed again, whereas the real
        // navigator plans a new route by the given strategy.
        return routeEnd != null && calculateWalkRoute(routeStart, routeEnd);
    }

    public boolean getIsUseInnerVoice() {
        return false;
    }

    public void startSpeak() {
        speaking = true;
    }

    public void stopSpeak() {
        speaking = false;
    }

    public void addParallelRoadListener(ParallelRoadListener listener) {
        if (listener != null && !parallelRoadListeners.contains(listener)) {
            parallelRoadListeners.add(listener);
        }
    }

    public void removeParallelRoadListener(ParallelRoadListener listener) {
        parallelRoadListeners.remove(listener);
    }

    /**
     * This does nothing here, whereas the real navigator switches between the main and side road
     * or between the elevated and ground road.
     */
    public void switchParallelRoad(int action) {
    }

    public void setEmulatorNaviSpeed(int speed) {
        // The speed is stored but never read, so the walk always advances 1.2 metres a second,
        // whereas the real navigator simulates at the given speed.
        emulatorSpeed = speed;
    }

    public boolean setBroadcastMode(int mode) {
        broadcastMode = mode;
        return true;
    }
}
