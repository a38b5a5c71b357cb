/*
 * Receives the navigator's callbacks for the navigation screen and passes a few of them on to
 * NaviViewController. Guidance updates are cached and shown in both the landscape and portrait
 * info layouts. Arrival sets the controller's arrived flag and refreshes its layout. Parallel-road
 * status is forwarded, and ring events play a preloaded sound. All other callbacks are accepted
 * and ignored.
 */
package app.navi.lbs;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;

/**
 * Listens to the navigator for the built-in navigation screen: keeps the latest guidance for
 * NaviViewController and passes on arrival and road-switch changes. The sound pools play the
 * rings; soundHolder maps a ring type to its loaded sound.
 */
public final class NaviEventListener implements AMapNaviListener, ParallelRoadListener {
    public final Context context;
    public final com.amap.api.navi.core.view.a_2 coreView;
    public final NaviViewController controller;
    /**
     * Starts null and is assigned from outside. Until both it and soundHolder are set, onPlayRing
     * plays nothing.
     */
    public SoundPool soundPool;
    public SoundPool extraSoundPool;
    /**
     * Ring type to SoundPool sound id. A missing type reads as 0, which is treated as no sound.
     */
    public SparseIntArray soundHolder;
    /**
     * Null until the first onNaviInfoUpdate arrives, so getNaviInfo can return null before
     * guidance starts.
     */
    public NaviInfo naviInfo;

    public NaviEventListener(Context context, com.amap.api.navi.core.view.a_2 coreView, NaviViewController controller) {
        this.context = context;
        this.coreView = coreView;
        this.controller = controller;
    }

    public final NaviInfo getNaviInfo() {
        return naviInfo;
    }

    @Override
    public final void notifyParallelRoad(AMapNaviParallelRoadStatus status) {
        // Only this enum overload reaches the controller. The int overload further down does
        // nothing.
        controller.updateRoadStatus(status);
    }

    @Override
    public final void onNaviInfoUpdate(NaviInfo info) {
        naviInfo = info;
        // Both orientation layouts are updated, so the screen already shows current guidance after
        // a rotation.
        controller.infoLandLayout.updateNaviInfo(info);
        controller.infoPortLayout.updateNaviInfo(info);
    }

    @Override
    public final void onArriveDestination() {
        // The flag is set before the relayout is requested, so the refreshed layout is built with
        // arrival already recorded.
        controller.arrived = true;
        controller.updateLayout();
    }

    @Override
    public final void onPlayRing(int type) {
        // SparseIntArray.get returns 0 for an unmapped type, and SoundPool never issues 0 as a
        // loaded sound id. For example, a ring type with no loaded sound gives soundId 0 and is
        // skipped.
        int soundId = soundHolder != null ? soundHolder.get(type) : 0;
        if (soundPool != null && soundId != 0) {
            // Full volume on both channels, priority 0, loop 0 (play once) and normal rate 1.
            soundPool.play(soundId, 1F, 1F, 0, 0, 1F);
        }
    }

    @Override
    public final void onInitNaviFailure() {
    }

    @Override
    public final void onInitNaviSuccess() {
    }

    @Override
    public final void onStartNavi(int type) {
    }

    @Override
    public final void onTrafficStatusUpdate() {
    }

    @Override
    public final void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public final void onGetNavigationText(int type, String text) {
    }

    @Override
    public final void onGetNavigationText(String text) {
    }

    @Override
    public final void onEndEmulatorNavi() {
    }

    /**
     * Route results are not handled on this screen; the methods from here to
     * onCalculateRouteSuccess are left empty.
     */
    @Override
    public final void onCalculateRouteFailure(int errorInfo) {
    }

    @Override
    public final void onCalculateRouteFailure(AMapCalcRouteResult result) {
    }

    @Override
    public final void onCalculateRouteSuccess(int[] routeIds) {
    }

    @Override
    public final void onCalculateRouteSuccess(AMapCalcRouteResult result) {
    }

    @Override
    public final void onReCalculateRouteForYaw() {
    }

    @Override
    public final void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public final void onArrivedWayPoint(int wayId) {
    }

    @Override
    public final void onGpsOpenStatus(boolean enabled) {
    }

    @Override
    public final void onNaviInfoUpdated(AMapNaviInfo info) {
    }

    @Override
    public final void updateCameraInfo(AMapNaviCameraInfo[] cameraInfos) {
    }

    @Override
    public final void updateIntervalCameraInfo(AMapNaviCameraInfo start, AMapNaviCameraInfo end, int status) {
    }

    @Override
    public final void onServiceAreaUpdate(AMapServiceAreaInfo[] serviceAreaInfos) {
    }

    @Override
    public final void showCross(AMapNaviCross cross) {
    }

    @Override
    public final void hideCross() {
    }

    @Override
    public final void showModeCross(AMapModelCross modelCross) {
    }

    @Override
    public final void hideModeCross() {
    }

    @Override
    public final void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {
    }

    @Override
    public final void showLaneInfo(AMapLaneInfo laneInfo) {
    }

    @Override
    public final void hideLaneInfo() {
    }

    /**
     * The int form of the parallel-road callback is ignored; the enum form above handles the
     * status.
     */
    @Override
    public final void notifyParallelRoad(int status) {
    }

    @Override
    public final void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {
    }

    @Override
    public final void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {
    }

    @Override
    public final void OnUpdateTrafficFacility(TrafficFacilityInfo info) {
    }

    @Override
    public final void updateAimlessModeStatistics(AimLessModeStat stat) {
    }

    @Override
    public final void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {
    }

    @Override
    public final void onNaviRouteNotify(AMapNaviRouteNotifyData data) {
    }
}
