/*
 * Drives a native navigation core: the constructor configures and starts it, and the other methods
 * turn app requests into core calls. Those requests include coordinates, POI objects or POI ids,
 * GPS fixes and settings. Route requests by POI run on a worker thread: ids missing from
 * poiItemCache are fetched in one batch search, start and end fall back to coordinates or the
 * current location, and only the most recent request reaches the core. Results and state go out
 * asynchronously as messages on the inherited handler and on the data holder's event handler.
 * getInstance hands out one shared engine and destroy tears it down, both locked on the class.
 */
package app.navi.lbs;

import app.util.ArgUtils;

import android.content.Context;
import android.location.Location;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.col.n3.kb;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.enums.AMapNaviOnlineCarHailingType;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapNaviGuide;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPath;
import com.amap.api.navi.model.NaviPoi;
import com.amap.api.navi.services.search.model.LatLonPoint;
import com.amap.api.navi.services.search.model.PoiItem;
import com.autonavi.ae.guide.model.NaviInfo;
import com.autonavi.ae.pos.GpsInfo;
import com.autonavi.amap.mapcore.Inner_3dMap_locationOption;
import com.autonavi.amap.navicore.AMapNaviCoreManager;
import com.autonavi.amap.navicore.CorePoiInfo;
import com.autonavi.amap.navicore.InitConfig;
import com.autonavi.amap.navicore.eyrie.EyrieControl;
import com.autonavi.amap.navicore.model.NaviRouteDifferentInfo;
import com.autonavi.base.ae.gmap.GLMapEngine;
import com.autonavi.base.amap.mapcore.AeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

/**
 * Many methods null-check naviCoreManager, routeManager or naviDataHolder. The constructor catches
 * every Throwable and destroy nulls routeManager and naviDataHolder, so those calls do nothing
 * rather than throw after a failed start or after teardown.
 */
public class AMapNaviEngine extends NaviEngineBase {

	/**
	 * Created lazily by getInstance and reset to null by destroy.
	 */
	public static AMapNaviEngine instance = null;

	public AMapNaviCoreManager naviCoreManager;
	public NaviDataHolder naviDataHolder;
	/**
	 * Starts at -1 and returns to -1 in stopNavi. startNavi sets it to the navi type when a
	 * current path exists, and passes it to the core minus one.
	 */
	public int selectedRouteId = -1;
	public NaviRouteManager routeManager = null;
	public RouteDirectionProvider routeDirectionProvider = null;
	public boolean pendingFlag = false;
	public Context context;
	/**
	 * updateTrafficStatus refreshes only when at least 10000 ms have passed since this time.
	 */
	public long lastTrafficUpdateTime = 0L;
	/**
	 * Vehicle description sent to the core. setCarNumber creates one when none is set, so a plate
	 * can be sent on its own.
	 */
	public AMapCarInfo carInfo = null;
	public NaviCoreObserverImpl coreObserver;

	/**
	 * startPoi through routeData hold the arguments of the latest searchAndCalculateDriveRoute
	 * call. Its worker compares its own captured arguments with these by identity and drops itself
	 * if a newer call has replaced them.
	 */
	public NaviPoi startPoi = null;
	public NaviPoi endPoi = null;
	public List<NaviPoi> wayPoints = null;
	public int routeStrategy = 0;
	public byte[] routeData = null;

	/**
	 * Resolved POIs keyed by normalizePoiId. batchSearchPoi fills it on pool threads while other
	 * tasks read it, which is why the map is synchronized. destroy clears it.
	 */
	public Map<String, PoiItem> poiItemCache = java.util.Collections.synchronizedMap(new HashMap());

	public AMapNaviEngine(Context context) {
		super(context);

		// Every failure below is caught and reported, so the object can exist with some fields
		// still null.
		try {
			this.context = context.getApplicationContext();
			// Tries the primary device id lookup, then the fallback lookup, then a fixed value, so
			// the core always gets a non-empty id.
			String deviceID = DeviceInfo.getDeviceId(this.context);
			if (TextUtils.isEmpty(deviceID)) {
				deviceID = DeviceInfo.getFallbackDeviceId(this.context);
			}
			if (TextUtils.isEmpty(deviceID)) {
				deviceID = "00000000";
			}
			// Work folders under app storage; getWorkPath creates each one if absent.
			String navipath = getWorkPath("navipath");
			String cachepath = getWorkPath("cache");
			String respath = getWorkPath("res");
			GLMapEngine.InitParam initparam = AeUtil.initResource(this.context);
			InitConfig initConf = new InitConfig();
			initConf.rootPath = initparam.mRootPath;
			initConf.configFilePath = "/sdcard/amap/GNaviConfig.xml";
			initConf.configFileContent = initparam.mConfigContent;
			initConf.dataFilePath = initparam.mOfflineDataPath;
			initConf.p3dCrossPath = initparam.mP3dCrossPath;
			initConf.deviceID = deviceID;
			initConf.userCode = "<NAVI_USER_CODE>";
			initConf.password = "<NAVI_PASSWORD>";
			initConf.userBatch = "0";
			initConf.naviPath = navipath;
			initConf.cachePath = cachepath;
			initConf.resPath = respath;
			initConf.appKey = KeyHelper.getKey(this.context);
			initConf.motorUserCode = "<MOTOR_USER_CODE>";
			initConf.motorPassword = "<MOTOR_PASSWORD>";

			// The route manager and data holder are built before the observer because the observer
			// takes both. The observer is registered before init runs.
			this.naviCoreManager = new AMapNaviCoreManager(this.context);
			this.routeManager = new NaviRouteManager(this, this.naviCoreManager);
			this.naviDataHolder = new NaviDataHolder(this);
			this.coreObserver = new NaviCoreObserverImpl(this.context, this.naviCoreManager, this.routeManager,
					this.naviDataHolder);
			this.naviCoreManager.setCoreObserver(this.coreObserver);
			// init's result feeds both the load statistic and the choice of delayed message below.
			boolean init = this.naviCoreManager.init(initConf);
			this.naviCoreManager.initLocationManager();
			// Defaults after init: logging off, traffic (TMC) and traffic broadcast on, and
			// emulator speed 60, which lies inside the 9..120 range that setEmulatorNaviSpeed
			// enforces.
			this.naviCoreManager.setLogSwitch(false, false, 0);
			this.naviCoreManager.setTMCEnable(true);
			this.naviCoreManager.setTTSTrafficRadioIsOpen(true);
			this.naviCoreManager.setEmulatorNaviSpeed(60);
			// One statistics record reports whether init succeeded, as "1" or "0".
			StatisticsEntry statisticsEntry = new StatisticsEntry(this.context, "navi", "7.2.0", "O005");
			JSONObject params = new JSONObject();
			params.put("amap_navi_load", init ? "1" : "0");
			params.put("amap_navi_type", "0");
			statisticsEntry.setContent(params.toString());
			StatisticsReporter.report(statisticsEntry, this.context);
			// 150 ms later the handler gets message 32 if init succeeded or 34 if it failed.
			if (handler != null) {
				handler.sendEmptyMessageDelayed(init ? 32 : 34, 150L);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "constructor");
		}
	}

	/**
	 * Posts two messages in this order: 29 with the error code as an Integer, then 41 with the
	 * whole result, so a receiver sees the code first. Without a handler nothing is sent.
	 */
	public final void sendRouteResult(AMapCalcRouteResult result) {
		try {
			if (this.handler != null) {
				Message msgCode = this.handler.obtainMessage(29, Integer.valueOf(result.getErrorCode()));
				msgCode.sendToTarget();
				Message msg = this.handler.obtainMessage(41, result);
				msg.sendToTarget();
			}
		} catch (Throwable e) {
			ErrorReporter.report(e, "A8C", "callbackErrorCode");
		}
	}

	/**
	 * Plans from the current location. It returns true at once and does the work on the thread
	 * pool, so the real outcome arrives only through sendRouteResult or the core. Without location
	 * it reports result 3. Otherwise it calls the four-argument overload with a single start at
	 * 0,0, and getBearingForPoint answers that point from the last known location.
	 */
	@Override
	public boolean calculateDriveRoute(List<NaviLatLng> endPointsOriginal, List<NaviLatLng> wayPointsOriginal,
			int strategy) {
		ThreadPool.getExecutor().execute(new Runnable() {
			public void run() {
				try {
					List startPoints = new ArrayList();
					boolean isLocationEnable = NaviSettings.isLocationAvailable();
					if (!isLocationEnable) {
						sendRouteResult(new AMapCalcRouteResult(3));
						return;
					}
					startPoints.add(new NaviLatLng(0.0D, 0.0D));
					calculateDriveRoute(startPoints, endPointsOriginal, wayPointsOriginal, strategy);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		});
		return true;
	}

	/**
	 * Resets the selection to -1 and drops the cached location, navi infos, state and pending
	 * route, so a later updateNaviState replays nothing from the stopped session. Message 38
	 * follows.
	 */
	@Override
	public final void stopNavi() {
		try {
			this.selectedRouteId = -1;
			if (this.naviCoreManager != null) {
				this.naviCoreManager.stopNavi();
			}
			if (this.naviDataHolder != null) {
				this.naviDataHolder.currentLocation = null;
				this.naviDataHolder.coreNaviInfos = null;
				this.naviDataHolder.stateCache = null;
				this.naviDataHolder.lastUpdate = null;
			}
			if (this.routeManager != null) {
				this.routeManager.pendingRoute = null;
			}
			if (this.handler != null) {
				Message msg = this.handler.obtainMessage(38);
				msg.sendToTarget();
			}
		} catch (Throwable e) {
			ErrorReporter.report(e, "A8C", "stopNavi");
		}
	}

	@Override
	public final void pauseNavi() {
		if (this.naviCoreManager != null) {
			this.naviCoreManager.pauseNavi();
		}
	}

	@Override
	public final void resumeNavi() {
		if (this.naviCoreManager != null) {
			this.naviCoreManager.resumeNavi();
		}
	}

	/**
	 * With lastTrafficUpdateTime at 0 the first call always passes. A call 4000 ms after a
	 * recorded update would be skipped.
	 */
	public final void updateTrafficStatus() {
		try {
			long curTime = System.currentTimeMillis();
			long peroid = curTime - this.lastTrafficUpdateTime;
			if (peroid >= 10000L) {
				this.routeManager.updateTrafficStatus();
			}
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "updateTrafficStatus");
		}
	}

	@Override
	public final boolean playNavi() {
		// Reports true when there is no core.
		return this.naviCoreManager != null ? this.naviCoreManager.playNaviManual() : true;
	}

	/**
	 * Public path ids are offset by 12 from core indices, so pathID 13 selects core route 1. The
	 * route manager follows only when the core accepts, which keeps the two in step. An exception
	 * yields false.
	 */
	@Override
	public final boolean selectRoute(int pathID) {
		try {
			boolean result = false;
			if (this.naviCoreManager != null) {
				result = this.naviCoreManager.selectedRouteBeforeNavi(pathID - 12);
			}

			if ((result) && (this.routeManager != null)) {
				this.routeManager.selectRoute(pathID - 12);
			}
			return result;
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "selectRoute");
		}
		return false;
	}

	@Override
	public int[] getAllRouteID() {
		try {
			if (this.routeManager != null) {
				// Returns the route manager's own array reference, or null when the manager is
				// gone.
				return this.routeManager.routeIds;
			}
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "getAllRouteID");
		}
		return null;
	}

	@Override
	public final AMapNaviPath getCurrentNaviPath() {
		try {
			if ((this.routeManager != null) && (this.routeManager.currentPath != null)) {
				return this.routeManager.currentPath.amapNaviPath;
			}
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "getCurrentChosenNaviPath");
		}

		return null;
	}

	/**
	 * Sets cruise detection and posts message 26 with value 3. stopAimlessMode sets mode 0 and
	 * posts 38, the same message stopNavi posts.
	 */
	@Override
	public void startAimlessMode(int modeType) {
		if (this.naviCoreManager != null) {
			this.naviCoreManager.setCruiseDetectedMode(modeType);
			this.handler.obtainMessage(26, Integer.valueOf(3)).sendToTarget();
		}
	}

	@Override
	public void stopAimlessMode() {
		if (this.naviCoreManager != null) {
			this.naviCoreManager.setCruiseDetectedMode(0);
			this.handler.obtainMessage(38).sendToTarget();
		}
	}

	/**
	 * Clamps to 9..120: 5 becomes 9, 150 becomes 120, and 60 passes unchanged.
	 */
	@Override
	public final void setEmulatorNaviSpeed(int speed) {
		if (this.naviCoreManager != null) {
			if (speed < 9) {
				speed = 9;
			} else if (speed > 120) {
				speed = 120;
			}
			this.naviCoreManager.setEmulatorNaviSpeed(speed);
		}
	}

	/**
	 * Delegates the flag combination to ArgUtils.convertStrategy. Any exception yields strategy 0.
	 */
	@Override
	public int strategyConvert(boolean isMulti, boolean multipleroute, boolean avoidhightspeed, boolean avoidcongestion,
			boolean isFee) {
		try {
			return ArgUtils.convertStrategy(isMulti, multipleroute, avoidhightspeed, avoidcongestion);
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "strategyConvert");
		}
		return 0;
	}

	@Override
	public void switchParallelRoad(int action) {
		if (this.naviCoreManager != null) {
			this.naviCoreManager.switchParallelRoad(action);
		}
	}

	@Override
	public void setTrafficStatusUpdateEnabled(boolean enable) {
		if (this.naviCoreManager != null) {
			this.naviCoreManager.setTMCEnable(enable);
		}
	}

	/**
	 * Returns true even when there is no core.
	 */
	@Override
	public boolean setBroadcastMode(int broadcastMode) {
		if (this.naviCoreManager != null) {
			this.naviCoreManager.setBroadcastMode(broadcastMode);
		}
		return true;
	}

	/**
	 * An unchanged strategy uses request id 12. A new one uses id 3 and is stored first. Example:
	 * with the current strategy 0, calling with 2 sends id 3 and stores 2, and calling with 2
	 * again sends id 12. A refused recalculation is reported as result 19.
	 */
	@Override
	public boolean reCalculateRoute(int strategy) {
		boolean result = false;
		try {
			int nRequestID = 12;
			if (NaviSettings.currentStrategy == strategy) {
				nRequestID = 12;
			} else {
				nRequestID = 3;
				NaviSettings.currentStrategy = strategy;
			}

			if (this.naviCoreManager != null) {
				result = this.naviCoreManager.reCalculateDriveRoute(NaviSettings.currentStrategy, nRequestID);
				if (!result) {
					sendRouteResult(new AMapCalcRouteResult(19));
				}
			}
		} catch (Throwable e) {
			NaviUtils.logError(e);
			ErrorReporter.report(e, "AMapNavi", "reCalculateRoute");
		}
		return result;
	}

	@Override
	public final List<AMapNaviGuide> getNaviGuideList() {
		try {
			if (this.routeManager != null) {
				return this.routeManager.getGuideList();
			}
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "getNaviGuideList");
		}
		return null;
	}

	@Override
	public final com.amap.api.navi.model.NaviInfo getNaviInfo() {
		return this.naviDataHolder != null ? this.naviDataHolder.naviInfo : null;
	}

	/**
	 * Replays cached state to listeners in order: last location (22), navi info (1), extra info
	 * (27), per-path InnerNaviInfo array (60), message 63, the status flag (36), then the last
	 * update and route state. Each step is skipped when its handler or data is missing.
	 */
	@Override
	public final void updateNaviState() {
		if (this.naviDataHolder != null) {
			if ((this.naviDataHolder.eventHandler != null) && (this.naviDataHolder.currentLocation != null)) {
				this.naviDataHolder.eventHandler.obtainMessage(22, this.naviDataHolder.currentLocation).sendToTarget();
			}

			if (this.naviDataHolder.eventHandler != null && this.naviDataHolder.coreNaviInfos != null
					&& this.naviDataHolder.coreNaviInfos.length > 0) {
				// Builds one InnerNaviInfo per core NaviInfo in the same order, copying remaining
				// distance and time, path id, and current step and link indices.
				InnerNaviInfo[] innerInfos = new InnerNaviInfo[this.naviDataHolder.coreNaviInfos.length];
				int index = 0;
				NaviInfo[] coreInfos = this.naviDataHolder.coreNaviInfos;
				int count = coreInfos.length;

				for (int pos = 0; pos < count; ++pos) {
					NaviInfo coreInfo = coreInfos[pos];
					innerInfos[index] = new InnerNaviInfo();
					innerInfos[index].setPathRetainDistance(coreInfo.routeRemainDist);
					innerInfos[index].setPathRetainTime(coreInfo.routeRemainTime);
					innerInfos[index].setPathId(coreInfo.pathID);
					innerInfos[index].setCurStep(coreInfo.curSegIdx);
					innerInfos[index].setCurLink(coreInfo.curLinkIdx);
					++index;
				}

				this.naviDataHolder.eventHandler.obtainMessage(1, this.naviDataHolder.naviInfo).sendToTarget();
				this.naviDataHolder.eventHandler.obtainMessage(27, this.naviDataHolder.naviExtraInfo).sendToTarget();
				this.naviDataHolder.eventHandler.obtainMessage(60, innerInfos).sendToTarget();
			}

			if (this.naviDataHolder.eventHandler != null) {
				this.naviDataHolder.eventHandler.sendEmptyMessage(63);
			}

			NaviEventHandler eventHandler = this.naviDataHolder.eventHandler;
			if (eventHandler != null) {
				eventHandler.obtainMessage(36, Boolean.valueOf(eventHandler.statusFlag)).sendToTarget();
			}

			this.naviDataHolder.dispatchUpdate(this.naviDataHolder.lastUpdate);
		}

		NaviRouteManager manager = this.routeManager;
		if (manager != null) {
			manager.dispatchRouteState();
		}

	}

	@Override
	public boolean calculateDriveRoute(List<NaviLatLng> startPoints, List<NaviLatLng> endPoints,
			List<NaviLatLng> wayPoints, int strategy) {
		boolean isCal = false;
		try {
			// A missing start reports 3 and a missing end reports 6; both return false before the
			// core is touched.
			if ((startPoints == null) || (startPoints.isEmpty())) {
				sendRouteResult(new AMapCalcRouteResult(3));
				return false;
			}

			if ((endPoints == null) || (endPoints.isEmpty())) {
				sendRouteResult(new AMapCalcRouteResult(6));
				return false;
			}

			// 0.1111F marks a bearing that is not known yet
			float startAngle = 0.1111F;
			// With two or more start points, the bearing runs from the first towards the second
			// unless they coincide. Only the last start point becomes the route start: [A, B, C]
			// gives bearing A→B and start C.
			if (startPoints.size() > 1) {
				LatLng locPoint1 = new LatLng(startPoints.get(0).getLatitude(), startPoints.get(0).getLongitude());
				LatLng locPoint2 = new LatLng(startPoints.get(1).getLatitude(), startPoints.get(1).getLongitude());
				if (!locPoint1.equals(locPoint2)) {
					startAngle = NaviUtils.calculateBearing(locPoint1, locPoint2);
				}
			}

			// At most 16 waypoints reach the core; given 20, the first 16 are used.
			if ((wayPoints != null) && (wayPoints.size() > 16)) {
				wayPoints = wayPoints.subList(0, 16);
			}

			// Keeps only the last entry of each list, as a view of the caller's list.
			startPoints = startPoints.subList(startPoints.size() - 1, startPoints.size());
			endPoints = endPoints.subList(endPoints.size() - 1, endPoints.size());
			// Stored globally so reCalculateRoute can compare later strategies with it.
			NaviSettings.currentStrategy = strategy;
			// Only the start gets a bearing; the end and waypoints pass the unknown marker.
			startAngle = getBearingForPoint(startPoints.get(0), startAngle);
			CorePoiInfo corepoiinfo_start = createCorePoiInfo(startPoints.get(0), startAngle);
			CorePoiInfo corepoiinfo_end = createCorePoiInfo(endPoints.get(0), 0.1111F);
			List corepoiinfos_waylist = new ArrayList();
			if (wayPoints != null) {
				for (NaviLatLng wayPoi : wayPoints) {
					CorePoiInfo corepoiinfo_way = createCorePoiInfo(wayPoi, 0.1111F);
					corepoiinfos_waylist.add(corepoiinfo_way);
				}
			}

			if (this.naviCoreManager != null) {
				isCal = this.naviCoreManager.calculateDriveRoute(corepoiinfo_start, corepoiinfo_end, corepoiinfos_waylist,
						strategy);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "calculateDriveRoute with multi start and end points");
		}
		return isCal;
	}

	/**
	 * Copies the coordinate into both the location and entrance points. startAngle is set only for
	 * a known bearing, so the 0.1111F marker never reaches the core.
	 */
	public static CorePoiInfo createCorePoiInfo(NaviLatLng poi, float initBearing) {
		CorePoiInfo corepoiinfo = new CorePoiInfo();
		corepoiinfo.locPoint = new NaviLatLng(poi.getLatitude(), poi.getLongitude());
		corepoiinfo.enterLocPoint = new NaviLatLng(poi.getLatitude(), poi.getLongitude());
		if (initBearing != 0.1111F) {
			corepoiinfo.startAngle = initBearing;
		}

		return corepoiinfo;
	}

	/**
	 * A known bearing comes back unchanged. Otherwise routeDirectionProvider is asked about the
	 * point, or about the last known location when the point is 0,0. If the answer is still
	 * unknown and the current location lies within 100 m of that point, the current bearing is
	 * returned; at 150 m the marker is returned instead. An exception yields the bearing held at
	 * that moment.
	 */
	public final float getBearingForPoint(NaviLatLng poi, float bearing) {
		if (bearing != 0.1111F) {
			return bearing;
		} else {
			try {
				if ((poi.getLatitude() == 0.0D) && (poi.getLongitude() == 0.0D)) {
					bearing = this.routeDirectionProvider.getBearing(NaviSettings.getLastLocation(this.context).getLatitude(),
							NaviSettings.getLastLocation(this.context).getLongitude());
					if ((bearing == 0.1111F) && (this.naviDataHolder.currentLocation != null)) {
						NaviLatLng latLng = new NaviLatLng(NaviSettings.getLastLocation(this.context).getLatitude(),
								NaviSettings.getLastLocation(this.context).getLongitude());
						float distance = NaviUtils.calculateDistance(this.naviDataHolder.currentLocation.getCoord(), latLng);
						if (distance < 100.0F) {
							return this.naviDataHolder.currentLocation.getBearing();
						}
					}
				} else {
					bearing = this.routeDirectionProvider.getBearing(poi.getLatitude(), poi.getLongitude());
					if ((bearing == 0.1111F) && (this.naviDataHolder.currentLocation != null)) {
						NaviLatLng latLng = new NaviLatLng(poi.getLatitude(), poi.getLongitude());
						float distance = NaviUtils.calculateDistance(this.naviDataHolder.currentLocation.getCoord(), latLng);
						if (distance < 100.0F) {
							return this.naviDataHolder.currentLocation.getBearing();
						}
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}

			return bearing;
		}
	}

	@Override
	public void setDetectedMode(int mode) {
	}

	@Override
	public void setCameraInfoUpdateEnabled(boolean enable) {
		if (this.naviCoreManager != null) {
			this.naviCoreManager.setTTSCameraIsOpen(enable);
		}
	}

	@Override
	public void setEscortId(long escortId) {
		if (this.naviCoreManager != null) {
			this.naviCoreManager.setEscortInfo(escortId);
		}
	}

	@Override
	public void setOnlineCarHailingId(String id) {
		if (this.naviCoreManager != null) {
			this.naviCoreManager.setRouteId(id);
		}
	}

	@Override
	public void setOpenNextRoadInfo(boolean isOpen) {
		if (this.naviCoreManager != null) {
			this.naviCoreManager.setOpenNextRoadInfo(isOpen);
		}
	}

	@Override
	public boolean readTrafficInfo(int index) {
		return this.naviCoreManager != null ? this.naviCoreManager.playTRManual(index) : false;
	}

	@Override
	public void setReCalculateRouteForTrafficJam(boolean enable) {
	}

	@Override
	public void setReCalculateRouteForYaw(boolean enable) {
	}

	@Override
	public void setAMapNaviOnlineCarHailingType(AMapNaviOnlineCarHailingType type) {
		if (this.coreObserver != null) {
			this.coreObserver.setCarHailingType(type);
		}
	}

	/**
	 * A null carInfo is stored but nothing reaches the core. Otherwise the ETA restriction follows
	 * the car's own flag.
	 */
	@Override
	public void setCarInfo(AMapCarInfo carInfo) {
		this.carInfo = carInfo;
		if (carInfo != null && this.naviCoreManager != null) {
			this.naviCoreManager.setVehicleInfo(this.carInfo);
			this.naviCoreManager.setETARestriction(carInfo.isRestriction());
		}

	}

	/**
	 * Province and number are joined with no separator and the restriction is switched on. An
	 * existing carInfo keeps its other fields.
	 */
	@Override
	public void setCarNumber(String province, String number) {
		if (this.naviCoreManager != null) {
			if (this.carInfo == null) {
				this.carInfo = new AMapCarInfo();
			}

			this.carInfo.setCarNumber(province.concat(number));
			this.naviCoreManager.setVehicleInfo(this.carInfo);
			this.naviCoreManager.setETARestriction(true);
		}

	}

	/**
	 * Converts an Android fix into the core's GpsInfo. Date and time fields come from the fix
	 * time, read in the device's default zone.
	 */
	@Override
	public final void sendGpsInfo(int encryptflag, Location location) {
		try {
			if (this.naviCoreManager != null) {
				Calendar cals = Calendar.getInstance(Locale.CHINA);
				cals.setTimeInMillis(location.getTime());
				// MONTH is zero-based, hence +1. The Locale argument does not change the time zone,
				// so the fields are in the device default zone.
				int year = cals.get(Calendar.YEAR);
				int month = cals.get(Calendar.MONTH) + 1;
				int day = cals.get(Calendar.DAY_OF_MONTH);
				int hour = cals.get(Calendar.HOUR_OF_DAY);
				int min = cals.get(Calendar.MINUTE);
				int sec = cals.get(Calendar.SECOND);
				GpsInfo gpsInfo = new GpsInfo();
				// The flag is shifted down by one, so 1 becomes 0.
				gpsInfo.encrypted = (byte) (encryptflag - 1);
				gpsInfo.accuracy = location.getAccuracy();
				gpsInfo.alt = location.getAltitude();
				gpsInfo.angle = location.getBearing();
				// Coordinates become truncated integer micro-degrees: 39.9087654 becomes 39908765.
				gpsInfo.lat = (int) (location.getLatitude() * 1000000.0D);
				gpsInfo.lon = (int) (location.getLongitude() * 1000000.0D);
				gpsInfo.hour = hour;
				gpsInfo.minute = min;
				gpsInfo.second = sec;
				gpsInfo.year = year;
				gpsInfo.month = month;
				gpsInfo.day = day;
				// The tick time is when the fix is sent, not when it was taken.
				gpsInfo.ticktime = System.currentTimeMillis();
				String provider = location.getProvider();
				// Only the "gps" provider supplies a speed. m/s times 3.6 gives km/h, and above 30
				// km/h 3 is added: 10 m/s gives 36 + 3 = 39, while 5 m/s gives 18. Other providers
				// get source type 1 and speed -1.
				if ("gps".equals(provider)) {
					gpsInfo.sourtype = 0;
					double location_speed = location.getSpeed() * 3.6D;
					if (location_speed > 30.0D) {
						gpsInfo.speed = (location_speed + 3.0D);
					} else {
						gpsInfo.speed = location_speed;
					}
				} else {
					gpsInfo.sourtype = 1;
					gpsInfo.speed = -1.0D;
				}

				// The remaining quality fields are fixed constants, not read from the fix.
				gpsInfo.status = 65;
				gpsInfo.ew = 69;
				gpsInfo.ns = 78;
				gpsInfo.hdop = 0.9D;
				gpsInfo.pdop = 0.9D;
				gpsInfo.vdop = 0.9D;
				gpsInfo.satnum = 9;
				gpsInfo.mode = 78;
				gpsInfo.isSDKInner = true;
				this.naviCoreManager.setGpsInfo(gpsInfo);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "sgi");
		}

	}

	@Override
	public void setTrafficInfoUpdateEnabled(boolean enable) {
		if (this.naviCoreManager != null) {
			this.naviCoreManager.setTTSTrafficRadioIsOpen(enable);
		}
	}

	@Override
	public final void setMultiPathsMode(boolean multi) {
		if (this.naviCoreManager != null) {
			this.naviCoreManager.setMultiPathsNaviMode(multi);
		}
	}

	@Override
	public final void changeToMainPath(long pathID) {
		if (this.naviCoreManager != null) {
			this.naviCoreManager.changeNaviPathToMainPath(pathID);
		}
	}

	/**
	 * Returns an empty list when there is no core.
	 */
	public final ArrayList<NaviRouteDifferentInfo> getRouteDifferences(long pathID) {
		ArrayList infos = new ArrayList();
		return this.naviCoreManager != null ? this.naviCoreManager.getRouteDifferentInfo(pathID) : infos;
	}

	/**
	 * Copies each key and its amapNaviPath into a new map. On an exception, whatever was copied so
	 * far is returned.
	 */
	@Override
	public HashMap<Integer, AMapNaviPath> getMultipleNaviPathsCalculated() {
		HashMap paths = new HashMap(3);

		try {
			Iterator iterator = this.routeManager.paths.entrySet().iterator();

			while (iterator.hasNext()) {
				Entry entry = (Entry) iterator.next();
				paths.put(entry.getKey(), ((NaviPath) entry.getValue()).amapNaviPath);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "getMultipleNaviPathsCalculated");
		}

		return paths;
	}

	/**
	 * Returns the whole traffic list of the current path, or null when there is no path.
	 */
	@Override
	public List<AMapTrafficStatus> getTrafficStatuses(int startPos, int distance) {
		try {
			if (this.getCurrentNaviPath() != null) {
				return this.getCurrentNaviPath().getTrafficStatuses();
			}
		} catch (Throwable e) {
			ErrorReporter.report(e, "A8C", "getTrafficStatuses");
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Always returns true. The search and route calculation run asynchronously, and failures
	 * arrive through sendRouteResult.
	 */
	@Override
	public final boolean calculateDriveRouteByPoi(NaviPoi startPoi, NaviPoi endPoi, List<NaviPoi> wayPoints,
			int strategy) {
		try {
			searchAndCalculateDriveRoute(startPoi, endPoi, wayPoints, strategy, null);
		} catch (Throwable e) {
			ErrorReporter.report(e, "A8C", "calculateDriveRoute by NaviPoi");
		}
		return true;
	}

	@Override
	public final boolean calculateDriveRouteByPoiId(String startPoiId, String endPoiId, List<String> wayPoiIds,
			int strategy) {
		try {
			// Each id becomes a NaviPoi with no name or coordinate, so every point must come from
			// the batch search. An unfound start or end id ends the request with an error result.
			NaviPoi startNaviPoi = new NaviPoi(null, null, startPoiId);
			NaviPoi endNaviPoi = new NaviPoi(null, null, endPoiId);
			List wayNaviPois = new ArrayList();
			if (wayPoiIds != null && wayPoiIds.size() > 0) {
				Iterator iterator = wayPoiIds.iterator();

				while (iterator.hasNext()) {
					String s = (String) iterator.next();
					wayNaviPois.add(new NaviPoi(null, null, s));
				}
			}

			searchAndCalculateDriveRoute(startNaviPoi, endNaviPoi, wayNaviPois, strategy, null);
		} catch (Throwable e) {
			ErrorReporter.report(e, "A8C", "calculateDriveRoute by poiId");
		}
		return true;
	}

	@Override
	public final boolean calculateDriveRouteByPoiIdWithoutStart(String endPoiId, List<String> wayPoiIds, int strategy) {
		try {
			// With a null start, getStartPoiItem falls back to the current location when it is
			// available.
			NaviPoi endNaviPoi = new NaviPoi(null, null, endPoiId);
			List wayNaviPois = new ArrayList();
			if (wayPoiIds != null && wayPoiIds.size() > 0) {
				Iterator iterator = wayPoiIds.iterator();

				while (iterator.hasNext()) {
					String s = (String) iterator.next();
					wayNaviPois.add(new NaviPoi(null, null, s));
				}
			}

			searchAndCalculateDriveRoute(null, endNaviPoi, wayNaviPois, strategy, null);
		} catch (Throwable e) {
			ErrorReporter.report(e, "A8C", "calculateDriveRoute by poiId without start point");
		}
		return true;
	}

	/**
	 * For each waypoint: take the cache entry for its normalized id, else build an item from its
	 * coordinate, else drop it. The output can be shorter than the input, so indexes need not line
	 * up. The result is null only when an exception escapes.
	 */
	public static List getWayPoiItems(List wayPoints, Map poiItemCache) {
		List wayPoiItems = null;

		try {
			List items = new ArrayList();
			if (wayPoints != null) {
				for (int i = 0; i < wayPoints.size(); ++i) {
					PoiItem poiItem = null;
					NaviPoi wayPoi = (NaviPoi) wayPoints.get(i);
					if (wayPoi != null && !TextUtils.isEmpty(wayPoi.getPoiId())) {
						poiItem = (PoiItem) poiItemCache.get(normalizePoiId(wayPoi.getPoiId()));
					}

					if (poiItem == null && wayPoi != null && wayPoi.getCoordinate() != null) {
						LatLonPoint point = new LatLonPoint(wayPoi.getCoordinate().latitude,
								wayPoi.getCoordinate().longitude);
						poiItem = new PoiItem(wayPoi.getPoiId(), point, wayPoi.getName(), wayPoi.getName());
					}

					if (poiItem != null) {
						items.add(poiItem);
					}
				}
			}
			wayPoiItems = items;
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "getWayPoiItem");
		}

		return wayPoiItems;
	}

	/**
	 * A coordinate gives an item without the id. An id without a coordinate gives null, with no
	 * location fallback. A null point, or one with neither id nor coordinate, gives a 0,0 item
	 * named as the user's location when location is available, else null.
	 */
	public static PoiItem getStartPoiItem(NaviPoi startPoint) {
		PoiItem startPoiItem = null;

		try {
			if (startPoint != null && (!TextUtils.isEmpty(startPoint.getPoiId()) || startPoint.getCoordinate() != null)) {
				if (startPoint.getCoordinate() != null) {
					LatLonPoint point = new LatLonPoint(startPoint.getCoordinate().latitude,
							startPoint.getCoordinate().longitude);
					startPoiItem = new PoiItem(null, point, startPoint.getName(), startPoint.getName());
				}
			} else if (NaviSettings.isLocationAvailable()) {
				LatLonPoint point = new LatLonPoint(0.0D, 0.0D);
				startPoiItem = new PoiItem(null, point, "我的位置", "我的位置");
			}
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "getStartPoiItem");
		}

		return startPoiItem;
	}

	/**
	 * Only a coordinate produces an item; an id alone gives null.
	 */
	public static PoiItem getEndPoiItem(NaviPoi endPoint) {
		PoiItem endPoiItem = null;

		try {
			if (endPoint != null && endPoint.getCoordinate() != null) {
				LatLonPoint point = new LatLonPoint(endPoint.getCoordinate().latitude,
						endPoint.getCoordinate().longitude);
				endPoiItem = new PoiItem(null, point, endPoint.getName(), endPoint.getName());
			}
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "getEndPoiItem");
		}

		return endPoiItem;
	}

	public final void searchAndCalculateDriveRoute(final NaviPoi startPoi, final NaviPoi endPoi,
			final List<NaviPoi> wayPoints, final int strategy, final byte[] data) {
		// The request is recorded on the caller's thread before the task is queued. That lets an
		// older queued task see that it has been superseded.
		this.startPoi = startPoi;
		this.endPoi = endPoi;
		this.wayPoints = wayPoints;
		this.routeStrategy = strategy;
		this.routeData = data;
		ThreadPool.getExecutor().execute(new Runnable() {
			public void run() {
				try {
					// Gathers only ids not yet cached, so a repeat request for the same POIs skips
					// the search.
					List poiIds = new ArrayList();
					float startPoiBearing = 0.1111F;
					if (startPoi != null) {
						startPoiBearing = startPoi.getDirection();
						if (!TextUtils.isEmpty(startPoi.getPoiId())
								&& poiItemCache.get(normalizePoiId(startPoi.getPoiId())) == null) {
							poiIds.add(startPoi.getPoiId());
						}
					}

					if (endPoi != null && !TextUtils.isEmpty(endPoi.getPoiId())
							&& poiItemCache.get(normalizePoiId(endPoi.getPoiId())) == null) {
						poiIds.add(endPoi.getPoiId());
					}

					if (wayPoints != null && wayPoints.size() > 0) {
						for (int i = 0; i < wayPoints.size(); ++i) {
							NaviPoi wayPoi = wayPoints.get(i);
							if (wayPoi != null && !TextUtils.isEmpty(wayPoi.getPoiId())
									&& poiItemCache.get(normalizePoiId(wayPoi.getPoiId())) == null) {
								poiIds.add(wayPoi.getPoiId());
							}
						}
					}

					AMapCalcRouteResult calcRouteResult = null;
					// The search result is null on success or when nothing was searched. A failed
					// search's result is sent in preference to the generic codes below.
					if (poiIds.size() > 0) {
						calcRouteResult = batchSearchPoi(poiIds, poiItemCache);
					}

					PoiItem startPoiItem = null;
					String errorDetail = null;
					// A cached item wins over coordinates. When the id was given but not found,
					// errorDetail records it for the report.
					if (startPoi != null && !TextUtils.isEmpty(startPoi.getPoiId())) {
						startPoiItem = poiItemCache.get(normalizePoiId(startPoi.getPoiId()));
						if (startPoiItem == null) {
							errorDetail = "搜索结果失败，搜索的id为" + startPoi.getPoiId();
						}
					}

					if (startPoiItem == null) {
						startPoiItem = getStartPoiItem(startPoi);
					}

					// Without a start, the search error is sent if there was one, otherwise code 3
					// with errorDetail.
					if (startPoiItem == null) {
						if (calcRouteResult == null) {
							calcRouteResult = new AMapCalcRouteResult(3);
							calcRouteResult.setErrorDetail(errorDetail);
						}

						sendRouteResult(calcRouteResult);
						return;
					}

					PoiItem endPoiItem = null;
					if (endPoi != null && !TextUtils.isEmpty(endPoi.getPoiId())) {
						endPoiItem = poiItemCache.get(normalizePoiId(endPoi.getPoiId()));
						if (endPoiItem == null) {
							errorDetail = "搜索结果失败，搜索的id为" + endPoi.getPoiId();
						}
					}

					if (endPoiItem == null) {
						endPoiItem = getEndPoiItem(endPoi);
					}

					// Same rule for the end, with code 6.
					if (endPoiItem == null) {
						if (calcRouteResult == null) {
							calcRouteResult = new AMapCalcRouteResult(6);
							calcRouteResult.setErrorDetail(errorDetail);
						}

						sendRouteResult(calcRouteResult);
						return;
					}

					List wayPoiItems = null;
					if (wayPoints != null) {
						wayPoiItems = getWayPoiItems(wayPoints, poiItemCache);
					}

					// only the latest request may reach the engine
					if (startPoi == AMapNaviEngine.this.startPoi && wayPoints == AMapNaviEngine.this.wayPoints
							&& endPoi == AMapNaviEngine.this.endPoi && strategy == routeStrategy && data == routeData) {
						// Reached only by the latest request; a superseded one ends without
						// sending any result. Without data the core calculates the route, and with
						// data the given route is pushed. Either failure reports 19.
						if (data == null) {
							if (!calculateDriveRouteInternal(startPoiItem, endPoiItem, wayPoiItems, strategy,
									startPoiBearing)) {
								calcRouteResult = new AMapCalcRouteResult(19);
								calcRouteResult.setErrorDetail("引擎返回失败");
								sendRouteResult(calcRouteResult);
							}
						} else if (!pushDriveRouteInternal(startPoiItem, endPoiItem, wayPoiItems, strategy,
								startPoiBearing, data)) {
							calcRouteResult = new AMapCalcRouteResult(19);
							calcRouteResult.setErrorDetail("引擎返回失败");
							sendRouteResult(calcRouteResult);
						}
					}
				} catch (Throwable ex) {
					NaviUtils.logError(ex);
					ErrorReporter.report(ex, "A8C", "searchPoiIdInfoAndCalculateDriveRoute");
					// An unexpected failure still produces a 19 result, so the caller always hears
					// back.
					AMapCalcRouteResult calcRouteResult = new AMapCalcRouteResult(19);
					calcRouteResult.setErrorDetail("引擎返回失败");
					sendRouteResult(calcRouteResult);
				}
			}
		});
	}

	/**
	 * Resolved PoiItems go to the core, carrying id, entrance, type code, parent id and name as
	 * well as the point. Waypoints are capped at 16, the start bearing goes through
	 * getBearingForPoint, and the strategy is stored globally. Any exception yields false.
	 */
	public final boolean calculateDriveRouteInternal(PoiItem startPoiItem, PoiItem endPoiItem,
			List<PoiItem> wayPoiItems, int strategy, float startPoiBearing) {
		boolean isCal = false;
		try {
			if (wayPoiItems != null && wayPoiItems.size() > 16) {
				wayPoiItems = wayPoiItems.subList(0, 16);
			}

			NaviSettings.currentStrategy = strategy;
			NaviLatLng startPoint = new NaviLatLng(startPoiItem.getLatLonPoint().getLatitude(),
					startPoiItem.getLatLonPoint().getLongitude());
			startPoiBearing = getBearingForPoint(startPoint, startPoiBearing);
			CorePoiInfo corepoiinfo_start = toCorePoiInfo(startPoiItem, startPoiBearing);
			CorePoiInfo corepoiinfo_end = toCorePoiInfo(endPoiItem, 0.1111F);
			List corepoiinfos_waylist = new ArrayList();
			if (wayPoiItems != null) {
				for (PoiItem wayPoiItem : wayPoiItems) {
					CorePoiInfo corepoiinfo_way = toCorePoiInfo(wayPoiItem, 0.1111F);
					corepoiinfos_waylist.add(corepoiinfo_way);
				}
			}

			if (this.naviCoreManager != null) {
				isCal = this.naviCoreManager.calculateDriveRoute(corepoiinfo_start, corepoiinfo_end,
						corepoiinfos_waylist, strategy);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "calculateDriveRoute internal");
		}

		return isCal;
	}

	/**
	 * Hands ready-made route bytes to the core along with the endpoints instead of asking it to
	 * calculate. The start bearing is used as given, without getBearingForPoint.
	 */
	public final boolean pushDriveRouteInternal(PoiItem startPoiItem, PoiItem endPoiItem, List<PoiItem> wayPoiItems,
			int strategy, float startPoiBearing, byte[] data) {
		boolean isCal = false;
		try {
			if (wayPoiItems != null && wayPoiItems.size() > 16) {
				wayPoiItems = wayPoiItems.subList(0, 16);
			}

			NaviSettings.currentStrategy = strategy;
			CorePoiInfo corepoiinfo_start = toCorePoiInfo(startPoiItem, startPoiBearing);
			CorePoiInfo corepoiinfo_end = toCorePoiInfo(endPoiItem, startPoiBearing);
			ArrayList corepoiinfos_waylist = new ArrayList();
			if (wayPoiItems != null) {
				for (PoiItem wayPoiItem : wayPoiItems) {
					CorePoiInfo corepoiinfo_way = toCorePoiInfo(wayPoiItem, 0.1111F);
					corepoiinfos_waylist.add(corepoiinfo_way);
				}
			}

			if (this.naviCoreManager != null) {
				isCal = this.naviCoreManager.pushDriveRoute(data, corepoiinfo_start, corepoiinfo_end, corepoiinfos_waylist,
						strategy);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "cdrp");
		}

		return isCal;
	}

	/**
	 * Returns null on success, with results merged into the cache, and an error result on failure.
	 * If the search client cannot be built, nothing is searched and null is returned.
	 */
	public final AMapCalcRouteResult batchSearchPoi(List<String> poiIds, Map<String, PoiItem> poiItemCache) {
		AMapCalcRouteResult calcRouteResult = null;
		PoiBatchQuery query = new PoiBatchQuery();
		query.poiIds = poiIds;
		PoiSearchClient poiSearch = null;

		try {
			poiSearch = new PoiSearchClient(this.context);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			Map map = null;
			if (poiSearch != null) {
				PoiBatchSearchRequest request = new PoiBatchSearchRequest(poiSearch.searchContext, query);
				if (request.query != null) {
					map = (Map) request.execute();
				}
			}

			// Keys are normalized so later lookups match whatever case the caller used.
			if (map != null) {
				Iterator iterator = map.entrySet().iterator();

				while (iterator.hasNext()) {
					Entry entry = (Entry) iterator.next();
					((Map) poiItemCache).put(normalizePoiId((String) entry.getKey()), entry.getValue());
				}
			}
		} catch (kb searchException) {
			// Maps search error codes: 1002 to 13, 1008 to 22, 1010 to 17, the 1102..1806 group to
			// 2, and anything else stays 19.
			short errorCode = 19;
			if (this.handler != null) {
				switch (searchException.b()) {
				case 1002:
					errorCode = 13;
					break;
				case 1008:
					errorCode = 22;
					break;
				case 1010:
					errorCode = 17;
					break;
				case 1102:
				case 1103:
				case 1802:
				case 1803:
				case 1804:
				case 1806:
					errorCode = 2;
				}
			}

			searchException.printStackTrace();
			calcRouteResult = new AMapCalcRouteResult(errorCode);
			calcRouteResult.setErrorDetail(searchException.getMessage());
		} catch (Throwable e) {
			// Any other failure gives 19 with the exception message as detail.
			calcRouteResult = new AMapCalcRouteResult(19);
			calcRouteResult.setErrorDetail(e.getMessage());
			ErrorReporter.report(e, "A8C", "batchSearchPOI");
			NaviUtils.logError(e);
		}

		return calcRouteResult;
	}

	@Override
	public final boolean startNavi(int naviType) {
		boolean isStarted = false;
		try {
			// When the core accepts the car-network option, location caching is set to the
			// opposite of that option. The setting is reapplied to the location client if one is
			// live.
			if (this.naviCoreManager != null
					? this.naviCoreManager.setECloudOptionCarNetworkEnable(NaviConfig.carNetworkEnabled)
					: false) {
				RouteDirectionProvider provider = this.routeDirectionProvider;
				boolean cacheEnable = !NaviConfig.carNetworkEnabled;
				NaviLocationController controller = provider.locationController;
				controller.cacheEnabled = cacheEnable;
				if (controller.locationClient != null) {
					Inner_3dMap_locationOption option = controller.locationOption;
					if (option != null) {
						option.setLocationCacheEnable(cacheEnable);
						controller.locationClient.setLocationOption(controller.locationOption);
					}
				}
			}

			// The navi type becomes the selected route only when a current path exists. The core
			// gets that value minus one, so naviType 1 with a path sends 0.
			if (getCurrentNaviPath() != null) {
				this.selectedRouteId = naviType;
			}

			if (this.naviDataHolder != null) {
				this.naviDataHolder.prepareNavi();
			}

			if (this.naviCoreManager != null) {
				isStarted = this.naviCoreManager.startNavi(this.selectedRouteId - 1);
			}

			// Message 26 carries naviType and is posted whether or not the core started.
			if (this.handler != null) {
				this.handler.obtainMessage(26, Integer.valueOf(naviType)).sendToTarget();
			}
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "startNavi");
		}
		return isStarted;
	}

	/**
	 * Locks the class, as destroy does, so creation and teardown never interleave. The context
	 * from the first call is kept and later ones are ignored.
	 */
	public static synchronized AMapNaviEngine getInstance(Context context) {
		if (instance == null) {
			instance = new AMapNaviEngine(context);
		}

		return instance;
	}

	/**
	 * Upper-cases with a fixed English locale so keys do not depend on device language: "b0abc"
	 * becomes "B0ABC". Null or empty gives null.
	 */
	public static String normalizePoiId(String poiId) {
		return TextUtils.isEmpty(poiId) ? null : poiId.toUpperCase(Locale.ENGLISH);
	}

	/**
	 * Copies the id, point and entrance when present, type code, parent id and title. startAngle
	 * is set only for a known bearing.
	 */
	public static CorePoiInfo toCorePoiInfo(PoiItem poiItem, float initBearing) {
		CorePoiInfo corepoiinfo = new CorePoiInfo();
		corepoiinfo.mid = poiItem.getPoiId();
		if (poiItem.getLatLonPoint() != null) {
			corepoiinfo.locPoint = new NaviLatLng(poiItem.getLatLonPoint().getLatitude(),
					poiItem.getLatLonPoint().getLongitude());
		}

		if (poiItem.getEnter() != null) {
			corepoiinfo.enterLocPoint = new NaviLatLng(poiItem.getEnter().getLatitude(),
					poiItem.getEnter().getLongitude());
		}

		corepoiinfo.typeCode = poiItem.getTypeCode();
		corepoiinfo.parentID = poiItem.getParentid();
		corepoiinfo.name = poiItem.getTitle();
		if (initBearing != 0.1111F) {
			corepoiinfo.startAngle = initBearing;
		}

		return corepoiinfo;
	}

	/**
	 * Builds <storage>/AmapSdk/<folderName>, creating it when absent. "cache" gives
	 * .../AmapSdk/cache.
	 */
	public final String getWorkPath(String folderName) {
		try {
			File dir = NaviUtils.getStorageDir(this.context);
			if ((dir == null) || (!dir.exists())) {
				return "";
			}

			String filefolder = NaviUtils.getStorageDir(this.context).getAbsolutePath() + "/AmapSdk";
			filefolder = filefolder + "/" + folderName;
			File navifolder = new File(filefolder);
			if (!navifolder.exists()) {
				navifolder.mkdirs();
			}

			return navifolder.getAbsolutePath();
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.report(e, "A8C", "getWorkPath");
		}
		return "";
	}

	/**
	 * Teardown order: release the observer's handler, release routes, clear the data holder, then
	 * stop the core, shut down location, save location storage and destroy the core. The cache is
	 * cleared and the shared instance released and reset, so the next getInstance builds a new
	 * engine. An exception skips the remaining steps.
	 */
	public final void destroy() {
		synchronized (AMapNaviEngine.class) {
			try {
				if (this.coreObserver != null) {
					this.coreObserver.releaseHandler();
				}

				if (this.routeManager != null) {
					this.routeManager.releaseRoutes();
					this.routeManager = null;
				}

				if (this.naviDataHolder != null) {
					this.naviDataHolder.listener = null;
					this.naviDataHolder.naviInfo = null;
					this.naviDataHolder.naviExtraInfo = null;
					this.naviDataHolder = null;
				}

				if (this.naviCoreManager != null) {
					this.naviCoreManager.stopNavi();

					try {
						// A location shutdown failure is swallowed, so storage saving and core
						// destruction still run.
						if (this.naviCoreManager.getLocManager() != null) {
							this.naviCoreManager.getLocManager().uninit();
						}
					} catch (Throwable ignored) {
						;
					}

					this.naviCoreManager.saveLocStorage();
					this.naviCoreManager.destroy();
				}

				if (this.poiItemCache != null) {
					this.poiItemCache.clear();
				}

				if (instance != null) {
					instance.releaseResources();
					instance = null;
				}

				EyrieControl.onDestroy();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public final int getSelectedRouteId() {
		return this.selectedRouteId;
	}

	@Override
	public final void onTrafficAlertChanged(int value) {
	}

	@Override
	public final void onSatelliteUpdate(int satelliteCount, double latitude, double longitude) {
	}

}
