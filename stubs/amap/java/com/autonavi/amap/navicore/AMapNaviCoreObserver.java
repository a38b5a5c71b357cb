// Stand-in for the AMap navigation engine's AMapNaviCoreObserver: what the native engine reports
// back to the SDK.
package com.autonavi.amap.navicore;

import com.autonavi.ae.guide.model.CalcRouteInfo;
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
import com.autonavi.amap.navicore.model.RouteNotifyData;
import com.autonavi.amap.navicore.model.SortRule;

public interface AMapNaviCoreObserver {
    boolean isPlaying();

    void onHasUpdateTMCLightBar();

    void onHideCrossImage(int imageType);

    void onHideNaviLaneInfo();

    void onLocInfoUpdate(LocInfo locInfo);

    void onNaviStop(int stopType);

    void onNewRouteError(CalcRouteInfo calcRouteInfo);

    void onNewRouteNotifyData(RouteNotifyData notifyData);

    void onParallelRoadUpdate(LocParallelRoads parallelRoads);

    void onPlayRing(int ringType);

    void onPlayTTS(SoundInfo soundInfo);

    /** The engine asks the SDK to send a request; the reply goes back through networkCallback. */
    void onRequestSend(boolean isRoute, int requestType, int requestId, byte[] body, String urlPart1, String urlPart2);

    void onReroute(int rerouteType);

    void onShowCrossImage(CrossImageInfo crossImageInfo);

    void onShowNaviCamera(NaviCameraInfo[] cameraInfos);

    void onShowNaviIntervalCamera(NaviCameraInfo firstCamera, NaviCameraInfo secondCamera, int cameraType);

    void onShowNaviLaneInfo(LaneInfo laneInfo);

    void onShowNaviManeuver(ManeuverInfo maneuverInfo, boolean flag);

    void onSuggestChangePath(long fromId, long toId, int changeType, String reason);

    void onUpdateBackupRoute(long[] routeIds);

    void onUpdateCruiseCongestionInfo(CruiseCongestionInfo congestionInfo);

    void onUpdateCruiseFacility(CruiseFacilityInfo[] facilityInfos);

    void onUpdateCruiseTimeAndDist(CruiseTimeAndDistInfo timeAndDistInfo);

    void onUpdateCurrentRoute(int routeId, boolean flag);

    void onUpdateElecCameraInfo(CruiseFacilityInfo[] cameraInfos);

    void onUpdateGPSSignalStrength(int strength);

    void onUpdateMutiRouteData(int routeId, boolean flag);

    void onUpdateNaviInfo(NaviInfo[] naviInfos, ExitDirectionInfo exitDirectionInfo, NaviTravelDistanceInfo travelDistanceInfo);

    void onUpdateNotMutiRouteData(int unused, int routeId, int status);

    SortRule onUpdateOnlineCarHailingPathSortRule();

    void onUpdateSAPA(NaviFacility[] facilities);

    void onUpdateTMCCongestionInfo(CoreNaviCongestionInfo congestionInfo);

    void onUpdateViaPass(long viaIndex);

    byte[] readRescourceAssetsFile(int resourceType);
}
