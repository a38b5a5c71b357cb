// Stand-in for the AMap navigation SDK's native navigation engine (AMapNaviCoreManager): a plain
// stand-in. No native engine ships here, so it loads nothing (init answers false), takes the
// settings without effect and turns down every route calculation and guidance start.
package com.autonavi.amap.navicore;

import android.content.Context;

import com.amap.api.navi.model.AMapCarInfo;
import com.autonavi.ae.pos.GpsInfo;
import com.autonavi.ae.pos.LocManager;
import com.autonavi.amap.navicore.model.NaviRouteDifferentInfo;

import java.util.ArrayList;
import java.util.List;

public class AMapNaviCoreManager {
    private final LocManager locManager = new LocManager();
    private AMapNaviCoreObserver observer;

    public AMapNaviCoreManager(Context context) {
    }

    public void setCoreObserver(AMapNaviCoreObserver observer) {
        this.observer = observer;
    }

    public boolean init(InitConfig config) {
        return false;
    }

    public void initLocationManager() {
        locManager.running = true;
    }

    public LocManager getLocManager() {
        return locManager;
    }

    public void setLogSwitch(boolean toFile, boolean toConsole, int level) {}

    public void setTMCEnable(boolean enable) {}

    public void setTTSTrafficRadioIsOpen(boolean open) {}

    public void setTTSCameraIsOpen(boolean open) {}

    public void setEmulatorNaviSpeed(int speed) {}

    public void setCruiseDetectedMode(int mode) {}

    public void setBroadcastMode(int mode) {}

    public void setOnlineCarHailingType(int type) {}

    public void setEscortInfo(long id) {}

    public void setRouteId(String id) {}

    public void setOpenNextRoadInfo(boolean open) {}

    public void setMultiPathsNaviMode(boolean multi) {}

    public void setVehicleInfo(AMapCarInfo carInfo) {}

    public void setETARestriction(boolean restriction) {}

    public void setGpsInfo(GpsInfo gpsInfo) {}

    public boolean setECloudOptionCarNetworkEnable(boolean enable) {
        return false;
    }

    public boolean calculateDriveRoute(CorePoiInfo start, CorePoiInfo end, List<CorePoiInfo> ways, int strategy) {
        return false;
    }

    public boolean pushDriveRoute(byte[] data, CorePoiInfo start, CorePoiInfo end, List<CorePoiInfo> ways, int strategy) {
        return false;
    }

    public boolean reCalculateDriveRoute(int strategy, int requestId) {
        return false;
    }

    public boolean selectedRouteBeforeNavi(int index) {
        return false;
    }

    public boolean startNavi(int type) {
        return false;
    }

    public void stopNavi() {}

    public void pauseNavi() {}

    public void resumeNavi() {}

    public boolean playNaviManual() {
        return false;
    }

    public boolean playTRManual(int index) {
        return false;
    }

    public void switchParallelRoad(int action) {}

    public void changeNaviPathToMainPath(long pathId) {}

    /** No route is ever made, so there is nothing to compare. */
    public ArrayList<NaviRouteDifferentInfo> getRouteDifferentInfo(long pathId) {
        return new ArrayList<NaviRouteDifferentInfo>();
    }

    /** The reply to a request asked for through onRequestSend; this engine never asks. */
    public void networkCallback(int requestId, int code, byte[] data) {}

    public void saveLocStorage() {}

    public void destroy() {
        observer = null;
        locManager.running = false;
    }
}
