/*
 * Gives every callback of the navigation listener it implements an empty body, so a subclass can
 * override only the events it cares about and ignore the rest. No method keeps state or calls
 * another, so events are simply dropped unless overridden. Several events come in overloaded pairs
 * or triples that differ only in parameter types. A subclass must override the overload that the
 * navigation engine actually calls, or that event is silently lost.
 */
package app.navi;

import com.amap.api.navi.AMapNaviListener;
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
 * Concrete rather than abstract, so it can also be created directly as a listener that ignores
 * every event.
 */
public class NaviListenerAdapter implements AMapNaviListener {
  @Override
  public void onGetNavigationText(int type, String text) {
  }
  @Override
  public void onEndEmulatorNavi() {
  }

  @Override
  public void onInitNaviFailure() {
  }
  /**
   * A second overload of the navigation text callback that takes no type code. Overriding only the
   * two-argument form leaves calls to this one empty.
   */
  @Override
  public void onGetNavigationText(String text) {
  }
  @Override
  public void onLocationChange(AMapNaviLocation location) {
  }
  @Override
  public void onArriveDestination() {
  }
  @Override
  public void onStartNavi(int type) {
  }
  @Override
  public void onCalculateRouteFailure(int errorInfo) {
  }
  @Override
  public void onReCalculateRouteForYaw() {
  }
  @Override
  public void onReCalculateRouteForTrafficJam() {
  }
  @Override
  public void onArrivedWayPoint(int wayID) {
  }
  @Override
  public void onGpsOpenStatus(boolean enabled) {
  }
  /**
   * Differs from onNaviInfoUpdated below, which takes an AMapNaviInfo. The two are separate
   * overrides and neither forwards to the other.
   */
  @Override
  public void onNaviInfoUpdate(NaviInfo naviinfo) {
  }
  @Override
  public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {
  }
  @Override
  public void updateIntervalCameraInfo(AMapNaviCameraInfo start, AMapNaviCameraInfo end, int status) {
  }
  @Override
  public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfos) {
  }
  @Override
  public void showCross(AMapNaviCross aMapNaviCross) {
  }
  @Override
  public void hideCross() {
  }
  @Override
  public void showModeCross(AMapModelCross aMapModelCross) {
  }
  @Override
  public void hideModeCross() {
  }
  @Override
  public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {
  }
  @Override
  public void showLaneInfo(AMapLaneInfo laneInfo) {
  }
  @Override
  public void hideLaneInfo() {
  }
  /**
   * One of two route-success callbacks. This one receives only route ids, while the next one
   * receives the full AMapCalcRouteResult.
   */
  @Override
  public void onCalculateRouteSuccess(int[] routeIds) {
  }
  @Override
  public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
  }
  @Override
  public void notifyParallelRoad(int status) {
  }
  @Override
  public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
  }
  @Override
  public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
  }
  @Override
  public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
  }
  @Override
  public void onPlayRing(int type) {
  }
  /**
   * The result-object counterpart of the int-based onCalculateRouteFailure above. A subclass that
   * handles failures needs to cover whichever form is delivered.
   */
  @Override
  public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
  }
  @Override
  public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {
  }
  @Override
  public void onInitNaviSuccess() {
  }
  @Override
  public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {
  }
  @Override
  public void onTrafficStatusUpdate() {
  }
  /**
   * One of three OnUpdateTrafficFacility overloads: a single AMapNaviTrafficFacilityInfo, an array
   * of them, and the TrafficFacilityInfo type from the TBT package.
   */
  @Override
  public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfo) {
  }
  @Override
  public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {
  }
}
