/*
 * Serves as the guidance observer for AMapNaviEngine. It keeps the last navigation info array,
 * travel distance and exit direction the core reported, and posts each non-null exit direction
 * straight to eventHandler on the main looper as MSG_EXIT_DIRECTION. prepareNavi clears what is
 * kept and raises eventHandler.statusFlag; stopNavi lowers the flag. Every other callback is
 * empty.
 */
package app.navi.lbs;

import android.os.Looper;

import com.amap.api.navi.MyNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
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
 * Keeps the latest guidance the core reported, so that AMapNaviEngine.updateNaviState can replay
 * it to eventHandler. Guidance events that carry nothing kept here are not stored.
 */
public final class NaviDataHolder implements GuideObserver {
    /** What of the message that carries an exit direction. */
    public static final int MSG_EXIT_DIRECTION = 28;

    public final AMapNaviEngine engine;
    public AMapNaviLocation currentLocation;
    /**
     * Replaced as a pair with stateCache by updateNaviInfo and cleared together by prepareNavi;
     * the array is kept by reference.
     */
    public NaviInfo[] coreNaviInfos;
    public NaviTravelDistanceInfo stateCache;
    /**
     * The newest exit direction; a null one is stored too, though it is not posted.
     */
    public ExitDirectionInfo lastUpdate;
    public com.amap.api.navi.model.NaviInfo naviInfo;
    public AMapNaviInfo naviExtraInfo;
    public MyNaviListener listener;
    /**
     * Bound to the main looper, so messages sent from the core's callback thread are handled on
     * the main thread.
     */
    public NaviEventHandler eventHandler = new NaviEventHandler(Looper.getMainLooper());

    public NaviDataHolder(AMapNaviEngine engine) {
        this.engine = engine;
    }

    /** Forgets the guidance of an earlier session before a new one starts. */
    public final void prepareNavi() {
        coreNaviInfos = null;
        stateCache = null;
        lastUpdate = null;
        // Raised after the clearing and lowered only by stopNavi, which leaves the kept guidance
        // in place until the next prepareNavi.
        eventHandler.statusFlag = true;
    }

    public final void dispatchUpdate(ExitDirectionInfo exitInfo) {
        // Both checks are needed: eventHandler is a public field that can be set to null, and a
        // null exit direction has nothing to post.
        if (eventHandler != null && exitInfo != null) {
            // The message carries the same instance as lastUpdate, not a copy.
            eventHandler.obtainMessage(MSG_EXIT_DIRECTION, exitInfo).sendToTarget();
        }
    }

    @Override
    public final void updateNaviInfo(NaviInfo[] infos, NaviTravelDistanceInfo distanceInfo) {
        // A null array or null distance info replaces the kept value as it is.
        coreNaviInfos = infos;
        stateCache = distanceInfo;
    }

    @Override
    public final void updateExitDirection(ExitDirectionInfo exitInfo) {
        lastUpdate = exitInfo;
        // Storing before posting means lastUpdate is set by the time the main thread handles this
        // message, unless a later update or prepareNavi has replaced it.
        dispatchUpdate(exitInfo);
    }

    @Override
    public final void stopNavi(int stopType) {
        // The stop type is ignored; any stop lowers the flag.
        eventHandler.statusFlag = false;
    }

    /**
     * This callback and the ones after it do nothing, so location, voice, lane, camera, cruise and
     * reroute events go nowhere through this holder.
     */
    @Override
    public final void updateLocInfo(LocInfo locInfo) {
    }

    @Override
    public final void updateParallelRoads(LocParallelRoads parallelRoads) {
    }

    @Override
    public final void playTts(SoundInfo soundInfo) {
    }

    @Override
    public final void playRing(int ringType) {
    }

    @Override
    public final void showCrossImage(CrossImageInfo crossImageInfo) {
    }

    @Override
    public final void hideCrossImage(int imageType) {
    }

    @Override
    public final void showLaneInfo(LaneInfo laneInfo) {
    }

    @Override
    public final void hideLaneInfo() {
    }

    @Override
    public final void showManeuver(ManeuverInfo maneuver, boolean flag) {
    }

    @Override
    public final void updateTmcLightBar() {
    }

    @Override
    public final void updateServiceAreas(NaviFacility[] facilities) {
    }

    @Override
    public final void passVia(int viaIndex) {
    }

    @Override
    public final void showCameras(NaviCameraInfo[] cameraInfos) {
    }

    @Override
    public final void showIntervalCamera(NaviCameraInfo firstCamera, NaviCameraInfo secondCamera, int cameraType) {
    }

    @Override
    public final void updateCongestionInfo(CoreNaviCongestionInfo congestionInfo) {
    }

    @Override
    public final void reroute(int rerouteType) {
    }

    @Override
    public final void suggestChangePath(long fromId, long toId, int changeType, String reason) {
    }

    @Override
    public final void updateCruiseFacility(CruiseFacilityInfo[] facilities) {
    }

    @Override
    public final void updateCruiseTimeAndDist(CruiseTimeAndDistInfo timeAndDistInfo) {
    }

    @Override
    public final void updateCruiseCongestion(CruiseCongestionInfo congestionInfo) {
    }

    @Override
    public final void updateElecCameras(CruiseFacilityInfo[] cameras) {
    }

    @Override
    public final void updateGpsSignal(int strength) {
    }
}
