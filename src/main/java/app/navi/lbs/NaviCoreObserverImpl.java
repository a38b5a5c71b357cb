/*
 * Relays callbacks from the navigation core to the app's route and guide listeners. Most callbacks
 * become a numbered Message on one private HandlerThread, so the listeners run in arrival order on
 * that thread, not on the core's calling thread. When the core asks for a network request,
 * RouteTask or GuideTask runs it on a shared executor and posts the reply back through the same
 * handler as message 1 or 2, which hands it to coreManager.networkCallback. RouteTask also writes
 * the shared fields lastResultCode and sortWeights, which the route-error case and the car-hailing
 * sort rule read later. Nothing is delivered unless the constructor got a non-null context and
 * core manager; releaseHandler drops queued messages and stops the thread.
 */
package app.navi.lbs;

import app.util.ArgUtils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.navi.enums.AMapNaviOnlineCarHailingType;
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
import com.autonavi.amap.navicore.AMapNaviCoreManager;
import com.autonavi.amap.navicore.AMapNaviCoreObserver;
import com.autonavi.amap.navicore.model.CoreNaviCongestionInfo;
import com.autonavi.amap.navicore.model.NaviCameraInfo;
import com.autonavi.amap.navicore.model.RouteNotifyData;
import com.autonavi.amap.navicore.model.SortRule;

import app.util.MathUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Every callback that posts a message returns at once, and its work happens later in
 * EventHandler.handleMessage. onUpdateOnlineCarHailingPathSortRule, readRescourceAssetsFile and
 * isPlaying instead answer synchronously on the caller's thread.
 */
public final class NaviCoreObserverImpl implements AMapNaviCoreObserver {

    /**
     * Used for asset reads and for every HTTP request. It stays null when the constructor returns
     * early, and readAssets then ends in its catch and returns null.
     */
    public Context context = null;
    public RouteObserver routeCallback;
    public GuideObserver guideListener;
    /**
     * Receives network replies in handleMessage and the car-hailing type in setCarHailingType.
     */
    public AMapNaviCoreManager coreManager;
    public HandlerThread handlerThread = null;
    /**
     * Stays null until createHandler runs. postMessage and both request tasks check it, so without
     * a handler, events and network replies are dropped silently.
     */
    public EventHandler handler = null;
    /**
     * A comma-separated weight list that RouteTask copies from a parsed car-hailing response and
     * onUpdateOnlineCarHailingPathSortRule splits.
     */
    public String sortWeights = null;
    /**
     * Written by RouteTask on an executor thread and read on the handler thread when message 5
     * reports a route error. It holds -1 until the first route request finishes.
     */
    public int lastResultCode = -1;
    /**
     * The type last requested through setCarHailingType, kept even when CarHailingConfig.enabled
     * is false. Readers therefore check that flag again.
     */
    public AMapNaviOnlineCarHailingType carHailingType = AMapNaviOnlineCarHailingType.NONE;

    public NaviCoreObserverImpl(Context context, AMapNaviCoreManager coreManager, RouteObserver routeCallback, GuideObserver guideListener) {
        // With either argument null, no thread or handler is created, so every later postMessage
        // call is ignored.
        if ((context == null) || (coreManager == null)) {
            return;
        }
        this.context = context;
        this.coreManager = coreManager;
        this.routeCallback = routeCallback;
        this.guideListener = guideListener;
        this.handlerThread = new HandlerThread("AMapNaviCoreObserverImpl Thread");
        // The thread must be started before createHandler, because HandlerThread.getLooper only
        // returns a looper for a thread that is alive.
        this.handlerThread.start();
        createHandler();
    }

    /**
     * This is synchronized with createHandler and releaseHandler so that a post never sees the
     * handler mid-change. obtainMessage sets the handler as the target, so sendToTarget queues the
     * event on the handler thread.
     */
    public final synchronized void postMessage(int what, Object obj) {
        if (this.handler == null) {
            return;
        }
        Message message = this.handler.obtainMessage(what, obj);
        message.sendToTarget();
    }

    /**
     * Removing with a null token clears every pending message. quitSafely then ends the looper
     * once the messages already due are handled. The handler field is left set, so later posts
     * pass the null check in postMessage, but the quitting looper refuses them.
     */
    public final synchronized void releaseHandler() {
        try {
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
            }
            if (this.handlerThread != null) {
                this.handlerThread.quitSafely();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }
        return;
    }

    /**
     * Binds the handler to handlerThread's looper, so the thread must already be started.
     */
    public final synchronized void createHandler() {
        this.handler = new EventHandler(this.handlerThread.getLooper());
    }

    @Override
    public final boolean isPlaying() {
        boolean playing = false;
        if (this.guideListener != null) {
            playing = NaviState.playing;
        }
        return playing;
    }

    @Override
    public final void onHasUpdateTMCLightBar() {
        // Each code posted here must match a case in EventHandler.handleMessage. Code 15 carries
        // no payload.
        postMessage(15, null);
    }

    @Override
    public final void onHideCrossImage(int imageType) {
        // The int is boxed because Message.obj holds an Object. handleMessage unboxes it as
        // Integer, so posting another box type would end in a ClassCastException that is only
        // printed.
        postMessage(11, Integer.valueOf(imageType));
    }

    @Override
    public final void onHideNaviLaneInfo() {
        postMessage(13, null);
    }

    @Override
    public final void onLocInfoUpdate(LocInfo locInfo) {
        postMessage(3, locInfo);
    }

    @Override
    public final void onNaviStop(int stopType) {
        postMessage(17, Integer.valueOf(stopType));
    }

    @Override
    public final void onNewRouteError(CalcRouteInfo calcRouteInfo) {
        postMessage(5, calcRouteInfo);
    }

    @Override
    public final void onNewRouteNotifyData(RouteNotifyData notifyData) {
        postMessage(6, notifyData);
    }

    @Override
    public final void onParallelRoadUpdate(LocParallelRoads parallelRoads) {
        postMessage(4, parallelRoads);
    }

    @Override
    public final void onPlayRing(int ringType) {
        postMessage(8, Integer.valueOf(ringType));
    }

    @Override
    public final void onPlayTTS(SoundInfo soundInfo) {
        postMessage(7, soundInfo);
    }

    @Override
    public final void onRequestSend(boolean isRoute, int requestType, int requestId, byte[] body, String urlPart1, String urlPart2) {
        // Both tasks run on the shared executor, so this callback returns before any network
        // traffic. The core later gets the reply through networkCallback with the same requestId.
        String url = MathUtils.concat(urlPart1, urlPart2);
        if (isRoute) {
            ThreadPool.getExecutor().execute(new RouteTask(requestType, requestId, body, url));
            return;
        }
        ThreadPool.getExecutor().execute(new GuideTask(requestType, requestId, body, url));
    }

    @Override
    public final void onReroute(int rerouteType) {
        postMessage(22, Integer.valueOf(rerouteType));
    }

    @Override
    public final void onShowCrossImage(CrossImageInfo crossImageInfo) {
        postMessage(10, crossImageInfo);
    }

    @Override
    public final void onShowNaviCamera(NaviCameraInfo[] cameraInfos) {
        postMessage(19, cameraInfos);
    }

    @Override
    public final void onShowNaviIntervalCamera(NaviCameraInfo firstCamera, NaviCameraInfo secondCamera, int cameraType) {
        // Message carries a single object, so the three callback arguments are bundled for case
        // 20.
        IntervalCameraData intervalCameraData = new IntervalCameraData(firstCamera, secondCamera, cameraType);
        postMessage(20, intervalCameraData);
    }

    @Override
    public final void onShowNaviLaneInfo(LaneInfo laneInfo) {
        postMessage(12, laneInfo);
    }

    @Override
    public final void onShowNaviManeuver(ManeuverInfo maneuverInfo, boolean flag) {
        // The flag travels with the maneuver so that case 14 can pass both to showManeuver.
        ManeuverData maneuverData = new ManeuverData(maneuverInfo, flag);
        postMessage(14, maneuverData);
    }

    @Override
    public final void onSuggestChangePath(long fromId, long toId, int changeType, String reason) {
        // All four arguments are kept and passed on in the same order by case 23.
        SuggestChangePathData suggestChangePathData = new SuggestChangePathData(fromId, toId, changeType, reason);
        postMessage(23, suggestChangePathData);
    }

    @Override
    public final void onUpdateBackupRoute(long[] routeIds) {
        postMessage(29, routeIds);
    }

    @Override
    public final void onUpdateCruiseCongestionInfo(CruiseCongestionInfo congestionInfo) {
        postMessage(26, congestionInfo);
    }

    @Override
    public final void onUpdateCruiseFacility(CruiseFacilityInfo[] facilityInfos) {
        postMessage(24, facilityInfos);
    }

    @Override
    public final void onUpdateCruiseTimeAndDist(CruiseTimeAndDistInfo timeAndDistInfo) {
        postMessage(25, timeAndDistInfo);
    }

    @Override
    public final void onUpdateCurrentRoute(int routeId, boolean flag) {
        // The flag later decides whether case 28 also calls onRouteSwitched.
        CurrentRouteData currentRouteData = new CurrentRouteData(routeId, flag);
        postMessage(28, currentRouteData);
    }

    @Override
    public final void onUpdateElecCameraInfo(CruiseFacilityInfo[] cameraInfos) {
        postMessage(27, cameraInfos);
    }

    @Override
    public final void onUpdateGPSSignalStrength(int strength) {
        postMessage(32, Integer.valueOf(strength));
    }

    @Override
    public final void onUpdateMutiRouteData(int routeId, boolean flag) {
        MultiRouteData multiRouteData = new MultiRouteData(routeId, flag);
        postMessage(30, multiRouteData);
    }

    @Override
    public final void onUpdateNaviInfo(NaviInfo[] naviInfos, ExitDirectionInfo exitDirectionInfo, NaviTravelDistanceInfo travelDistanceInfo) {
        NaviUpdateData naviUpdateData = new NaviUpdateData(naviInfos, exitDirectionInfo, travelDistanceInfo);
        postMessage(9, naviUpdateData);
    }

    @Override
    public final void onUpdateNotMutiRouteData(int unused, int routeId, int status) {
        // NotMultiRouteData stores only routeId and status, and case 31 passes those two on.
        NotMultiRouteData notMultiRouteData = new NotMultiRouteData(unused, routeId, status);
        postMessage(31, notMultiRouteData);
    }

    /**
     * Runs synchronously for the core, not through the handler. The rule is valid only when
     * CarHailingConfig.enabled is true and the type is TRANSPORT or PICKUP. Otherwise weights
     * stays null and the rule returns with isValid false and its weights left at SortRule's
     * defaults.
     */
    @Override
    public final SortRule onUpdateOnlineCarHailingPathSortRule() {
        SortRule sortRule = null;
        try {
            boolean online = false;
            if (CarHailingConfig.enabled) {
                if ((this.carHailingType == AMapNaviOnlineCarHailingType.TRANSPORT)
                        || (this.carHailingType == AMapNaviOnlineCarHailingType.PICKUP)) {
                    online = true;
                }
            }
            sortRule = new SortRule();
            sortRule.isValid = online;
            String[] weights = null;
            // Weights come only from the last route response that carried them. A null sortWeights
            // leaves an online rule valid but with default weights.
            if ((this.sortWeights != null) && (online)) {
                weights = this.sortWeights.split(",");
            }
            if ((weights == null) || (weights.length <= 0)) {
                return sortRule;
            }
            // Position sets meaning: entry 0 is time, 1 distance, 2 toll and 3 light, and any
            // later entries are parsed but not stored. For example, "0.5,0.3,0.2" sets time 0.5,
            // distance 0.3 and toll 0.2, and leaves lightWeight unchanged.
            for (int i = 0; i < weights.length; i++) {
                float w = Float.parseFloat(weights[i]);
                switch (i) {
                    case 0:
                        sortRule.timeWeight = w;
                        break;
                    case 1:
                        sortRule.distanceWeight = w;
                        break;
                    case 2:
                        sortRule.tollWeight = w;
                        break;
                    case 3:
                        sortRule.lightWeight = w;
                }
            }
            return sortRule;
        } catch (Throwable throwable) {
            // Any entry that is not a number makes parseFloat throw, so the core gets null rather
            // than a partly filled rule.
            ErrorReporter.report(throwable, "AMapNaviCoreObserverImpl", "onUpdateOnlineCarHailingPathSortRule");
            throwable.printStackTrace();
            return null;
        }
    }

    @Override
    public final void onUpdateSAPA(NaviFacility[] facilities) {
        postMessage(16, facilities);
    }

    @Override
    public final void onUpdateTMCCongestionInfo(CoreNaviCongestionInfo congestionInfo) {
        postMessage(21, congestionInfo);
    }

    @Override
    public final void onUpdateViaPass(long viaIndex) {
        postMessage(18, Long.valueOf(viaIndex));
    }

    /**
     * Maps the core's resource type to an asset path. Any other type leaves file null, and the
     * fallback readAssets returns null for a null name.
     */
    @Override
    public final byte[] readRescourceAssetsFile(int resourceType) {
        try {
            String file;
            switch (resourceType) {
                case 32:
                    file = "navi/changeplay.bin";
                    break;
                case 33:
                    file = "navi/GSafeConfig.bin";
                    break;
                case 34:
                    file = "navi/default_config.bin";
                    break;
                case 35:
                    file = "navi/odd_config.bin";
                    break;
                case 36:
                    file = "navi/default_config_eng.bin";
                    break;
                case 37:
                    file = "navi/default_config_truck.bin";
                    break;
                case 38:
                    file = "navi/odd_config_truck.bin";
                    break;
                case 64:
                    file = "navi/road_config.bin";
                    break;
                default:
                    file = null;
            }

            byte[] result = null;
            long startTime = System.currentTimeMillis();
            // The AssetStore singleton is tried first and timed. Its result is used only when it
            // is non-null and non-empty.
            result = AssetStore.Holder.INSTANCE.read(file);
            long endTime = System.currentTimeMillis();
            if (result != null) {
                StringBuilder logBuilder = new StringBuilder("readFileContentsFromAssets ex  result length =").append(result.length);
            }
            new StringBuilder("readFileContentsFromAssets time for ").append(file).append(" : ")
                    .append(endTime - startTime).append(" , ").append(result == null);

            // Fall back to reading the asset directly when the cache has nothing
            if ((result == null) || (result.length <= 0)) {
                // This direct read also covers a store that returns an empty array, not only null.
                result = readAssets(file);
            }
            return result;
        } catch (Throwable throwable) {
            ErrorReporter.report(throwable, "AMapNaviCoreObserverImpl", "readRescourceAssetsFile");
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * The field takes the requested type before anything else, so it keeps that value even if the
     * core call below throws. When the feature is disabled, the core is told NONE while the field
     * still holds the request.
     */
    public final void setCarHailingType(AMapNaviOnlineCarHailingType type) {
        try {
            this.carHailingType = type;
            if (!CarHailingConfig.enabled) {
                type = AMapNaviOnlineCarHailingType.NONE;
            }
            // A null type throws here. The exception is reported and printed, and the core's type
            // is left unchanged.
            this.coreManager.setOnlineCarHailingType(type.getValue());
            return;
        } catch (Throwable throwable) {
            ErrorReporter.report(throwable, "AMapNaviCoreObserverImpl", "setAMapNaviOnlineCarHailingType");
            throwable.printStackTrace();
        }
    }

    /**
     * Performs one route request for the core on an executor thread and replies through message 1.
     */
    public final class RouteTask implements Runnable {
        public final byte[] body;
        public int requestType;
        public int requestId;
        public String url;

        public RouteTask(int requestType, int requestId, byte[] body, String url) {
            this.requestType = requestType;
            this.requestId = requestId;
            this.body = body;
            this.url = url;
        }

        /**
         * Picks one of three paths. Type 2 sends the body unchanged and records
         * parseRawResultCode. With car hailing enabled and a type other than NONE, the body is
         * also sent unchanged, then parsed to record a result code and sort weights. Every other
         * request is encoded with "1.0" first and records parseEncodedResultCode.
         */
        @Override
        public final void run() {
            try {
                HttpResponse response = null;
                // The body is decoded as UTF-8 and encoded again before sending. A null body
                // throws here and ends in the catch, which still answers the core, with null data.
                String str = new String(this.body, "UTF-8");
                RouteResponse parsed;
                if (this.requestType == 2) {
                    response = ArgUtils.request(NaviCoreObserverImpl.this.context, this.url, this.requestType, str.getBytes("UTF-8"));
                    NaviCoreObserverImpl.this.lastResultCode = ArgUtils.parseRawResultCode(this.url, response);
                } else if ((CarHailingConfig.enabled) &&
                        (NaviCoreObserverImpl.this.carHailingType != AMapNaviOnlineCarHailingType.NONE)) {
                    response = ArgUtils.request(NaviCoreObserverImpl.this.context, this.url, this.requestType, str.getBytes("UTF-8"));
                    parsed = ArgUtils.parseResponse(response);
                    if (response != null) {
                        String serverTag = response.serverTag;
                        String serverInfo = response.serverInfo;
                        int resultCode = -1;
                        try {
                            // Status 10000 yields -1 and any other status is converted by
                            // toResultCode. When parsed is null, this line throws into the inner
                            // catch, resultCode stays -1 and the request report is skipped.
                            resultCode = parsed.status != 10000 ? ArgUtils.toResultCode(parsed) : -1;
                            ErrorReporter.reportRequest(NaviState.getContext(), this.url, parsed.message, serverTag, serverInfo, String.valueOf(parsed.errorCode));
                        } catch (Throwable reportError) {
                            reportError.printStackTrace();
                        }
                        NaviCoreObserverImpl.this.lastResultCode = resultCode;
                    } else {
                        // A missing response records 2 as the last result code.
                        NaviCoreObserverImpl.this.lastResultCode = 2;
                    }
                    if (parsed != null) {
                        // This replaces the previous weights even when the new value is null,
                        // which leaves later online sort rules with default weights.
                        NaviCoreObserverImpl.this.sortWeights = parsed.sortWeights;
                    }
                } else {
                    byte[] encoded = ArgUtils.encode("1.0", str.getBytes("UTF-8"));
                    response = ArgUtils.request(NaviCoreObserverImpl.this.context, this.url, this.requestType, encoded);
                    NaviCoreObserverImpl.this.lastResultCode = ArgUtils.parseEncodedResultCode(this.url, response);
                }

                byte[] responseBody = null;
                if (response != null) {
                    responseBody = response.body;
                }

                // The requestId goes back with the body so the core can match the reply to its
                // request. When handler is null, the reply is lost.
                if (NaviCoreObserverImpl.this.handler != null) {
                    Message message = NaviCoreObserverImpl.this.handler.obtainMessage(1, new NetworkResult(this.requestId, responseBody));
                    message.sendToTarget();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                ErrorReporter.report(throwable, "rObserver", "RouteTask run");
                if (NaviCoreObserverImpl.this.handler != null) {
                    // A failure still answers with null data, which case 1 turns into code 6.
                    Message message = NaviCoreObserverImpl.this.handler.obtainMessage(1, new NetworkResult(this.requestId, null));
                    message.sendToTarget();
                }
            }

        }
    }

    public final class ManeuverData {
        public ManeuverInfo maneuver;
        public boolean flag;

        public ManeuverData(ManeuverInfo maneuverInfo, boolean flag) {
            this.maneuver = maneuverInfo;
            this.flag = flag;
        }
    }

    public final class NaviUpdateData {
        public NaviInfo[] infos;
        public ExitDirectionInfo exitInfo;
        public NaviTravelDistanceInfo distanceInfo;

        public NaviUpdateData(NaviInfo[] naviInfos, ExitDirectionInfo exitDirectionInfo, NaviTravelDistanceInfo travelDistanceInfo) {
            this.infos = naviInfos;
            this.exitInfo = exitDirectionInfo;
            this.distanceInfo = travelDistanceInfo;
        }
    }

    public final class IntervalCameraData {
        public NaviCameraInfo firstCamera;
        public NaviCameraInfo secondCamera;
        public int cameraType;

        public IntervalCameraData(NaviCameraInfo firstCamera, NaviCameraInfo secondCamera, int cameraType) {
            this.firstCamera = firstCamera;
            this.secondCamera = secondCamera;
            this.cameraType = cameraType;
        }
    }

    public final class SuggestChangePathData {
        public long fromId;
        public long toId;
        public int changeType;
        public String reason;

        public SuggestChangePathData(long fromId, long toId, int changeType, String reason) {
            this.fromId = fromId;
            this.toId = toId;
            this.changeType = changeType;
            this.reason = reason;
        }
    }

    public final class NotMultiRouteData {
        public int routeId;
        public int status;

        public NotMultiRouteData(int unused, int routeId, int status) {
            this.routeId = routeId;
            this.status = status;
        }
    }

    public final class CurrentRouteData {
        public int routeId;
        public boolean flag;

        public CurrentRouteData(int routeId, boolean flag) {
            this.routeId = routeId;
            this.flag = flag;
        }
    }

    public final class MultiRouteData {
        public int routeId;
        public boolean flag;

        public MultiRouteData(int routeId, boolean flag) {
            this.routeId = routeId;
            this.flag = flag;
        }
    }

    /**
     * Performs one guide request on an executor thread and replies through message 2.
     */
    public final class GuideTask implements Runnable {
        public final byte[] body;
        public int requestType;
        public int requestId;
        public String url;

        public GuideTask(int requestType, int requestId, byte[] body, String url) {
            this.requestType = requestType;
            this.requestId = requestId;
            this.body = body;
            this.url = url;
        }

        @Override
        public final void run() {
            HttpResponse response;
            try {
                byte[] requestBody = this.body;
                // Only types 2 and 4 keep the raw body; every other type is encoded with "1.0".
                if ((this.requestType != 2) && (this.requestType != 4)) {
                    requestBody = ArgUtils.encode("1.0", this.body);
                }
                Context context = NaviCoreObserverImpl.this.context;
                String url = this.url;
                if ((this.requestType == 2) || (this.requestType == 4)) {
                    // Types 2 and 4 are sent raw, with key, timestamp and signature parameters
                    Map<String, String> params = new HashMap<>();
                    // The signature covers the query string built while params holds only the key.
                    // ts and scode are added afterwards, so reordering these lines would change
                    // what is signed.
                    params.put("key", KeyHelper.getKey(context));
                    String timestamp = ArgUtils.timestamp();
                    String signature = ArgUtils.sign(context, timestamp, ParamHelper.toQueryString(params));
                    params.put("ts", timestamp);
                    params.put("scode", signature);
                    HttpRequest signedRequest = new SignedHttpRequest(context, url, requestBody, null, params);
                    // Both request paths use a 20000 ms connect timeout and a 20000 ms read
                    // timeout.
                    signedRequest.setConnectionTimeout(20000);
                    signedRequest.setSoTimeout(20000);
                    response = HttpSender.send(true, signedRequest);
                } else {
                    PlainHttpRequest plainRequest = new PlainHttpRequest(context, url, requestBody, null);
                    plainRequest.setConnectionTimeout(20000);
                    plainRequest.setSoTimeout(20000);
                    response = HttpSender.send(true, plainRequest);
                }

                byte[] responseBody = null;
                if (response != null) {
                    responseBody = response.body;
                }

                // Code 2 routes the reply to the same networkCallback branch as route replies.
                if (NaviCoreObserverImpl.this.handler != null) {
                    Message message = NaviCoreObserverImpl.this.handler.obtainMessage(2, new NetworkResult(this.requestId, responseBody));
                    message.sendToTarget();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                ErrorReporter.report(throwable, "gObserver", "GuideTask run(" + this.requestType + "," + this.requestId + ")");
                if (NaviCoreObserverImpl.this.handler != null) {
                    Message message = NaviCoreObserverImpl.this.handler.obtainMessage(2, new NetworkResult(this.requestId, null));
                    message.sendToTarget();
                }
            }
        }
    }

    /**
     * Runs on handlerThread's looper, so every listener call it makes happens on that one thread,
     * in posting order.
     */
    public final class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        /**
         * Each case casts message.obj to the type its posting callback used. A missing listener
         * drops the event. The outer catch prints a bad cast or a listener exception instead of
         * throwing it, so the looper keeps running.
         */
        @Override
        public final void handleMessage(Message message) {
            try {
                switch (message.what) {
                    default:
                        break;
                    case 1:
                    case 2:
                        try {
                            if ((message.obj != null) && (NaviCoreObserverImpl.this.coreManager != null)) {
                                NetworkResult result = (NetworkResult) message.obj;
                                // A reply with data is passed on with code 100 and a reply without
                                // data with code 6. For example, a GuideTask that threw sends null
                                // data, so the core receives 6.
                                int code = result.data != null ? 100 : 6;
                                NaviCoreObserverImpl.this.coreManager.networkCallback(result.requestId, code, result.data);
                            }
                            // The return ends handling on success, and the break below runs only
                            // after a callback failure.
                            return;
                        } catch (Throwable callbackError) {
                            callbackError.printStackTrace();
                        }
                        break;
                    case 3:
                        LocInfo locInfo = (LocInfo) message.obj;
                        if (NaviCoreObserverImpl.this.guideListener != null) {
                            NaviCoreObserverImpl.this.guideListener.updateLocInfo(locInfo);
                        }
                        break;
                    case 4:
                        LocParallelRoads parallelRoads = (LocParallelRoads) message.obj;
                        if (NaviCoreObserverImpl.this.guideListener != null) {
                            NaviCoreObserverImpl.this.guideListener.updateParallelRoads(parallelRoads);
                        }
                        break;
                    case 5:
                        CalcRouteInfo calcRouteInfo = (CalcRouteInfo) message.obj;
                        if (NaviCoreObserverImpl.this.routeCallback != null) {
                            // Passes the code recorded by the most recent RouteTask, not one tied
                            // to this error's request.
                            NaviCoreObserverImpl.this.routeCallback.onRouteError(calcRouteInfo, NaviCoreObserverImpl.this.lastResultCode);
                        }
                        break;
                    case 6:
                        RouteNotifyData notifyData = (RouteNotifyData) message.obj;
                        if (NaviCoreObserverImpl.this.routeCallback != null) {
                            NaviCoreObserverImpl.this.routeCallback.onRouteNotify(notifyData);
                        }
                        break;
                    case 7:
                        SoundInfo soundInfo = (SoundInfo) message.obj;
                        if (NaviCoreObserverImpl.this.guideListener != null) {
                            NaviCoreObserverImpl.this.guideListener.playTts(soundInfo);
                        }
                        break;
                    case 8:
                        int ringType = ((Integer) message.obj).intValue();
                        if (NaviCoreObserverImpl.this.guideListener != null) {
                            NaviCoreObserverImpl.this.guideListener.playRing(ringType);
                        }
                        break;
                    case 9:
                        NaviUpdateData naviUpdateData = (NaviUpdateData) message.obj;
                        if (NaviCoreObserverImpl.this.guideListener != null) {
                            // Navigation info is delivered before the exit direction from the same
                            // update.
                            NaviCoreObserverImpl.this.guideListener.updateNaviInfo(naviUpdateData.infos, naviUpdateData.distanceInfo);
                            NaviCoreObserverImpl.this.guideListener.updateExitDirection(naviUpdateData.exitInfo);
                        }
                        break;
                    case 10:
                        CrossImageInfo crossImageInfo = (CrossImageInfo) message.obj;
                        if (NaviCoreObserverImpl.this.guideListener != null) {
                            NaviCoreObserverImpl.this.guideListener.showCrossImage(crossImageInfo);
                        }
                        break;
                    case 11:
                        int imageType = ((Integer) message.obj).intValue();
                        if (NaviCoreObserverImpl.this.guideListener != null) {
                            NaviCoreObserverImpl.this.guideListener.hideCrossImage(imageType);
                        }
                        break;
                    case 12:
                        LaneInfo laneInfo = (LaneInfo) message.obj;
                        if (NaviCoreObserverImpl.this.guideListener != null) {
                            NaviCoreObserverImpl.this.guideListener.showLaneInfo(laneInfo);
                        }
                        break;
                    case 13:
                        if (NaviCoreObserverImpl.this.guideListener != null) {
                            NaviCoreObserverImpl.this.guideListener.hideLaneInfo();
                        }
                        break;
                    case 14:
                        ManeuverData maneuverData = (ManeuverData) message.obj;
                        if (NaviCoreObserverImpl.this.guideListener != null) {
                            NaviCoreObserverImpl.this.guideListener.showManeuver(maneuverData.maneuver, maneuverData.flag);
                        }
                        break;
                    case 15:
                        if (NaviCoreObserverImpl.this.guideListener != null) {
                            NaviCoreObserverImpl.this.guideListener.updateTmcLightBar();
                        }
                        break;
                    case 16:
                        NaviFacility[] facilities = (NaviFacility[]) message.obj;
                        if (NaviCoreObserverImpl.this.guideListener != null) {
                            NaviCoreObserverImpl.this.guideListener.updateServiceAreas(facilities);
                        }
                        break;
                    case 17:
                        int stopType = ((Integer) message.obj).intValue();
                        if (NaviCoreObserverImpl.this.guideListener != null) {
                            // The stop type is raised by one before delivery: a core value of 0
                            // reaches the listener as 1.
                            NaviCoreObserverImpl.this.guideListener.stopNavi(stopType + 1);
                        }
                        break;
                    case 18:
                        long viaIndex = ((Long) message.obj).longValue();
                        if (NaviCoreObserverImpl.this.guideListener != null) {
                            // The long index is narrowed to int, which keeps only its low 32 bits.
                            NaviCoreObserverImpl.this.guideListener.passVia((int) viaIndex);
                        }
                        break;
                    case 19:
                        NaviCameraInfo[] cameraInfos = (NaviCameraInfo[]) message.obj;
                        if (NaviCoreObserverImpl.this.guideListener != null) {
                            NaviCoreObserverImpl.this.guideListener.showCameras(cameraInfos);
                        }
                        break;
                    case 20:
                        IntervalCameraData intervalCameraData = (IntervalCameraData) message.obj;
                        if (NaviCoreObserverImpl.this.guideListener != null) {
                            NaviCoreObserverImpl.this.guideListener.showIntervalCamera(intervalCameraData.firstCamera, intervalCameraData.secondCamera, intervalCameraData.cameraType);
                        }
                        break;
                    case 21:
                        CoreNaviCongestionInfo congestionInfo = (CoreNaviCongestionInfo) message.obj;
                        if (NaviCoreObserverImpl.this.guideListener != null) {
                            NaviCoreObserverImpl.this.guideListener.updateCongestionInfo(congestionInfo);
                        }
                        break;
                    case 22:
                        int rerouteType = ((Integer) message.obj).intValue();
                        if (NaviCoreObserverImpl.this.guideListener != null) {
                            NaviCoreObserverImpl.this.guideListener.reroute(rerouteType);
                        }
                        break;
                    case 23:
                        SuggestChangePathData suggestChangePathData = (SuggestChangePathData) message.obj;
                        if (NaviCoreObserverImpl.this.guideListener != null) {
                            NaviCoreObserverImpl.this.guideListener.suggestChangePath(suggestChangePathData.fromId, suggestChangePathData.toId, suggestChangePathData.changeType, suggestChangePathData.reason);
                        }
                        break;
                    case 24:
                        CruiseFacilityInfo[] cruiseFacilities = (CruiseFacilityInfo[]) message.obj;
                        if (NaviCoreObserverImpl.this.guideListener != null) {
                            NaviCoreObserverImpl.this.guideListener.updateCruiseFacility(cruiseFacilities);
                        }
                        break;
                    case 25:
                        CruiseTimeAndDistInfo cruiseTimeAndDistInfo = (CruiseTimeAndDistInfo) message.obj;
                        if (NaviCoreObserverImpl.this.guideListener != null) {
                            NaviCoreObserverImpl.this.guideListener.updateCruiseTimeAndDist(cruiseTimeAndDistInfo);
                        }
                        break;
                    case 26:
                        CruiseCongestionInfo cruiseCongestionInfo = (CruiseCongestionInfo) message.obj;
                        if (NaviCoreObserverImpl.this.guideListener != null) {
                            NaviCoreObserverImpl.this.guideListener.updateCruiseCongestion(cruiseCongestionInfo);
                        }
                        break;
                    case 27:
                        CruiseFacilityInfo[] elecCameras = (CruiseFacilityInfo[]) message.obj;
                        if (NaviCoreObserverImpl.this.guideListener != null) {
                            NaviCoreObserverImpl.this.guideListener.updateElecCameras(elecCameras);
                        }
                        break;
                    case 28:
                        CurrentRouteData currentRouteData = (CurrentRouteData) message.obj;
                        if (NaviCoreObserverImpl.this.routeCallback != null) {
                            // onCurrentRouteChanged always fires first, and onRouteSwitched
                            // follows only when the flag is true.
                            NaviCoreObserverImpl.this.routeCallback.onCurrentRouteChanged(currentRouteData.routeId);
                        }
                        if ((currentRouteData.flag) && (NaviCoreObserverImpl.this.routeCallback != null)) {
                            NaviCoreObserverImpl.this.routeCallback.onRouteSwitched();
                        }
                        break;
                    case 29:
                        long[] backupRouteIds = (long[]) message.obj;
                        if (NaviCoreObserverImpl.this.routeCallback != null) {
                            NaviCoreObserverImpl.this.routeCallback.onBackupRoutes(backupRouteIds);
                        }
                        break;
                    case 30:
                        MultiRouteData multiRouteData = (MultiRouteData) message.obj;
                        if (NaviCoreObserverImpl.this.routeCallback != null) {
                            NaviCoreObserverImpl.this.routeCallback.onMultiRouteData(multiRouteData.routeId, multiRouteData.flag);
                        }
                        break;
                    case 31:
                        NotMultiRouteData notMultiRouteData = (NotMultiRouteData) message.obj;
                        if (NaviCoreObserverImpl.this.routeCallback != null) {
                            NaviCoreObserverImpl.this.routeCallback.onSingleRouteData(notMultiRouteData.routeId, notMultiRouteData.status);
                        }
                        break;
                    case 32:
                        int gpsStrength = ((Integer) message.obj).intValue();
                        if (NaviCoreObserverImpl.this.guideListener != null) {
                            NaviCoreObserverImpl.this.guideListener.updateGpsSignal(gpsStrength);
                        }
                        break;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Reads a whole asset into memory and returns null for an empty or null name. Any Exception or
     * an OutOfMemoryError is printed and also yields null.
     */
    public final byte[] readAssets(String fileName) {

        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        InputStream is = null;
        ByteArrayOutputStream result = null;
        try {
            is = this.context.getAssets().open(fileName);
            result = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count = 0;

            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((count = is.read(buffer, 0, buffer.length)) > 0) {
                result.write(buffer, 0, count);
            }

            byte[] mResult = result.toByteArray();

            StringBuilder logBuilder = new StringBuilder("readAssets===>fileName:").append(fileName).append(", result success!!!!");

            return mResult;

        } catch (Exception e) {
            e.printStackTrace();

        } catch (OutOfMemoryError error) {
            error.printStackTrace();

        } finally {
            // Both streams are closed on every path, and a failure to close is only printed.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (result != null) {
                try {
                    result.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }
}
