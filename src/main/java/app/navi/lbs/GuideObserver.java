/*
 * Lists the guidance callbacks the navigation core sends to its observer. NaviDataHolder
 * implements every one of them, but only updateNaviInfo, updateExitDirection and stopNavi keep or
 * pass on anything; the others are empty there.
 */
package app.navi.lbs;

import com.autonavi.ae.guide.model.CrossImageInfo;
import com.autonavi.ae.guide.model.CruiseCongestionInfo;
import com.autonavi.ae.guide.model.CruiseFacilityInfo;
import com.autonavi.ae.guide.model.CruiseTimeAndDistInfo;
import com.autonavi.ae.guide.model.ExitDirectionInfo;
import com.autonavi.ae.guide.model.LaneInfo;
import com.autonavi.ae.guide.model.ManeuverInfo;
import com.autonavi.ae.guide.model.NaviFacility;
import com.autonavi.ae.guide.model.NaviInfo;
import com.autonavi.ae.guide.model.NaviTravelDistanceInfo;
import com.autonavi.ae.guide.model.SoundInfo;
import com.autonavi.ae.pos.LocInfo;
import com.autonavi.ae.pos.LocParallelRoads;
import com.autonavi.amap.navicore.model.CoreNaviCongestionInfo;
import com.autonavi.amap.navicore.model.NaviCameraInfo;

/**
 * Receives the navigation core's guidance events, one at a time on the core observer's thread.
 */
public interface GuideObserver {
    void updateLocInfo(LocInfo locInfo);

    void updateParallelRoads(LocParallelRoads parallelRoads);

    void playTts(SoundInfo soundInfo);

    void playRing(int ringType);

    /**
     * The navigation info array and the travel distance come in one call, and NaviDataHolder
     * replaces both together, so what it keeps describes a single report.
     */
    void updateNaviInfo(NaviInfo[] infos, NaviTravelDistanceInfo distanceInfo);

    /**
     * NaviDataHolder stores the exit direction and also posts it to the main thread.
     */
    void updateExitDirection(ExitDirectionInfo exitInfo);

    void showCrossImage(CrossImageInfo crossImageInfo);

    void hideCrossImage(int imageType);

    void showLaneInfo(LaneInfo laneInfo);

    void hideLaneInfo();

    void showManeuver(ManeuverInfo maneuver, boolean flag);

    void updateTmcLightBar();

    void updateServiceAreas(NaviFacility[] facilities);

    /**
     * NaviDataHolder does not read the stop type; it lowers its event handler's status flag
     * whatever the value.
     */
    void stopNavi(int stopType);

    void passVia(int viaIndex);

    void showCameras(NaviCameraInfo[] cameraInfos);

    void showIntervalCamera(NaviCameraInfo firstCamera, NaviCameraInfo secondCamera, int cameraType);

    void updateCongestionInfo(CoreNaviCongestionInfo congestionInfo);

    void reroute(int rerouteType);

    void suggestChangePath(long fromId, long toId, int changeType, String reason);

    void updateCruiseFacility(CruiseFacilityInfo[] facilities);

    void updateCruiseTimeAndDist(CruiseTimeAndDistInfo timeAndDistInfo);

    void updateCruiseCongestion(CruiseCongestionInfo congestionInfo);

    void updateElecCameras(CruiseFacilityInfo[] cameras);

    void updateGpsSignal(int strength);
}
