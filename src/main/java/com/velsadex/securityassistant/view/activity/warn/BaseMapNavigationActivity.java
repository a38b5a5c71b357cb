/*
 * Provides a base screen for walking navigation to a point chosen by the subclass.
 * checkPermissions starts a PermissionHelper check. A cancelled or still-denied permission request
 * finishes the activity. Every other way the check ends (granted with GPS on, GPS dialog
 * cancelled, GPS reported off) calls initNavigation. initNavigation builds the AMapNaviView in the
 * subclass container, attaches a route listener to the shared navigator and starts location
 * updates. The first location fix stores the start point, asks the subclass for the end point and
 * requests a walk route, while lifecycle overrides forward to the map view and pause or resume the
 * navigator.
 */
package com.velsadex.securityassistant.view.activity.warn;

import app.assistant.core.common.location.LocationChangeEvent;
import app.assistant.core.common.location.LocationHelper;
import app.assistant.core.common.location.LocationListener;
import app.assistant.core.common.navi.NaviManager;
import app.base.core.util.log.AppLogger;
import app.mvp.presenter.BasePresenter;
import app.navi.PermissionCallback;
import app.navi.PermissionHelper;
import app.navi.PermissionItem;
import app.ui.warn.NaviResumeRunnable;
import app.ui.warn.NaviRouteCallback;
import app.widget.state.helper.StateViewHelper;
import app.util.ArgUtils;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.velsadex.securityassistant.app.BaseActivity;

import java.util.List;

public abstract class BaseMapNavigationActivity<P extends BasePresenter> extends BaseActivity<P>
        implements AMapNaviViewListener, PermissionCallback, View.OnClickListener, LocationListener {
    /**
     * Created lazily by initNavigation and null until the permission flow reaches it, which is why
     * every lifecycle method null-checks it.
     */
    public AMapNaviView mapView;
    public NaviManager naviManager;//用于计算步行路线
    /**
     * Kept because initNavigation can run long after initialize, once permission callbacks arrive,
     * and still needs this bundle for mapView.onCreate.
     */
    public Bundle savedState;
    /**
     * Added to the navigator in initNavigation and removed from it in onPause while navigating.
     */
    public AMapNaviListener naviListener;
    /**
     * Decides the pause and resume path: when false, the map view is simply paused and resumed;
     * when true, the navigator is paused and resumption is posted with a delay.
     */
    public boolean isNavigating = false;
    public LocationHelper locationHelper;//用于获取当前位置
    /**
     * Set only on the first non-user call to calculateRoute; once non-null, later location fixes
     * no longer compute a route.
     */
    public NaviLatLng startPoint;//计算路线的起始地点
    public NaviLatLng endPoint;//计算路线的结束位置
    /**
     * The helper currently in use; permission callbacks compare against it by identity, so results
     * from any other helper instance are ignored.
     */
    public PermissionHelper permissionRequest;

    /**
     * 开始计算从给定位置到目的地的路线
     * @param activity 导航Activity
     * @param lat 起始位置的纬度
     * @param lng 起始位置的经度
     * @param isUserChoice 是否由用户的行为触发
     */
    public static void startRouteCalculation(BaseMapNavigationActivity activity, double lat, double lng, boolean isUserChoice) {
        // With isUserChoice true, calculateRoute ignores lat and lng and reuses the stored start
        // and end points.
        activity.calculateRoute(lat, lng, isUserChoice);
    }

    /**
     * initNavigation inserts the full-size map view into this container.
     */
    public abstract FrameLayout getMapContainer();

    /**
     * Called only once, together with storing the first start point; returning null logs a message
     * and no route is requested.
     */
    public abstract NaviLatLng getRouteEndPoint();

    @Override
    public void initialize(Bundle savedInstanceState) {
        // Must be stored before checkPermissions, because when permissions are already held,
        // initNavigation runs synchronously inside that call and reads savedState.
        this.savedState = savedInstanceState;
        super.initialize(savedInstanceState);
        checkPermissions();
    }

    @Override
    public void onGpsDialogCancel(PermissionHelper permissionRequest) {
        initNavigation();
    }

    @Override
    public void onPermissionGranted(PermissionHelper permissionRequest) {
        // Reacts only to the helper created by the latest checkPermissions call; with GPS off it
        // shows the GPS dialog, whose outcome later reaches onGpsEnabled, onGpsDisabled or
        // onGpsDialogCancel.
        if (this.permissionRequest != null && this.permissionRequest == permissionRequest) {
            //GPS Enabled
            if (ArgUtils.isGpsEnabled(this)) {
                onGpsEnabled(permissionRequest);
            } else {
                //Show GPS disabled dialog
                this.permissionRequest.showGpsDialog(this);
            }
        }
    }

    @Override
    public Drawable getWindowBackground() {
        return new ColorDrawable(Color.WHITE);
    }

    @Override
    public void onGpsEnabled(PermissionHelper permissionRequest) {
        initNavigation();
    }

    @Override
    public void onPermissionDialogCancel(PermissionHelper permissionRequest) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (permissionRequest != null) {
            // Every activity result is forwarded with its request code, and the helper decides
            // whether the result is its own.
            permissionRequest.onActivityResult(this, requestCode);
        }
    }

    @Override
    public void onDestroy() {
        if (permissionRequest != null) {
            // Dropping the callback keeps the helper from calling back into a destroyed activity.
            permissionRequest.callback = null;
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (naviManager != null) {
            naviManager.release();
        }
        if (locationHelper != null) {
            locationHelper.release();
            locationHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        if (naviManager != null) {
            if (isNavigating) {//如果正在导航，则暂停guide并移除路由回调
                AMapNavi aMapNavi = naviManager.navi;
                if (aMapNavi != null) {
                    aMapNavi.pauseNavi();
                    aMapNavi.removeAMapNaviListener(naviListener);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionRequest != null) {
            permissionRequest.onRequestPermissionsResult(this, requestCode, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isNavigating) {
            if (mapView != null) {
                mapView.onResume();
            }
        } else if (isNavigating) {
            // While navigating, mapView.onResume is not called here; a NaviResumeRunnable is
            // posted on the map view to run one second later.
            mapView.postDelayed(new NaviResumeRunnable(this), 1000L);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onLocationChanged(@NonNull LocationChangeEvent locationChangeEvent) {
        double lat = locationChangeEvent.latitude;
        double lng = locationChangeEvent.longitude;
        // Location updates always take the non-user path, which acts only while startPoint is
        // null, so only the first fix starts a route.
        calculateRoute(lat, lng, false);
    }

    @Override
    public void onPermissionStillDenied(PermissionHelper permissionRequest) {
        finish();
    }

    @Override
    public void onPermissionDenied(PermissionHelper permissionRequest) {
        if (this.permissionRequest != null && this.permissionRequest == permissionRequest) {
            this.permissionRequest.showPermissionDialog(this);
        }
    }

    @Override
    public void onGpsDisabled(PermissionHelper permissionRequest) {
        initNavigation();
    }

    public final void initNavigation() {
        // Makes the method run only once, even though several permission and GPS callbacks can
        // reach it; later calls change nothing.
        if (mapView == null) {
            mapView = new AMapNaviView(this);
            AMapNaviViewOptions viewOptions = mapView.getViewOptions();
            viewOptions.setLayoutVisible(false);
            viewOptions.setTrafficBarEnabled(false);
            viewOptions.setPointToCenter(0.5, 0.4);
            mapView.setViewOptions(viewOptions);
            // Index 0 puts the map beneath any overlays already in the container.
            getMapContainer().addView(mapView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            mapView.setAMapNaviViewListener(this);
            mapView.onCreate(savedState);
            mapView.setNaviMode(1);
            mapView.getMap().getUiSettings().setZoomControlsEnabled(false);
            // The navigator comes from a shared NaviManager instance, and this activity's listener
            // is attached to its navi object.
            naviManager = NaviManager.getInstance(this);
            naviListener = new NaviRouteCallback(this);
            AMapNavi aMapNavi = naviManager.navi;
            if (aMapNavi != null && naviListener != null) {
                aMapNavi.addAMapNaviListener(naviListener);
            }
            locationHelper = new LocationHelper();
            locationHelper.setOnLocationChangeListener(this);
            locationHelper.start(this);
            // Results arrive through onLocationChanged or onLocateFailed.
            locationHelper.requestLocation();
        }
    }

    public void checkPermissions() {
        // Each call replaces the previous helper, so callbacks still coming from the old helper
        // fail the identity checks.
        permissionRequest = new PermissionHelper();
        permissionRequest.callback = this;
        List<PermissionItem> requiredPermissions = permissionRequest.getRequiredPermissions();
        if (permissionRequest.hasPermissions(this, requiredPermissions)) {
            // When all required permissions are already held, the granted path runs at once,
            // without any system dialog.
            onPermissionGranted(permissionRequest);
            return;
        }
        String[] denied = permissionRequest.getDeniedPermissions(requiredPermissions);
        permissionRequest.requestPermissions(this, denied);
    }

    /**
     * 开始计算从当前位置到目的地的路线
     * @param startLatitude    起始位置的纬度
     * @param startLongitude    起始位置的经度
     * @param isUserAction    由于用户的行为，该方法是否被调用(startRouteCalculation).
     */
    public final void calculateRoute(double startLatitude, double startLongitude, boolean isUserAction) {
        // Example: a first fix at (30.1, 120.2) with isUserAction false and startPoint null stores
        // that start, fetches the end and requests a walk route. A later fix does nothing because
        // startPoint is set. A user call then recomputes between those same two points, whatever
        // coordinates it passes. A user call made before both points exist does nothing.
        if (isUserAction) {
            if (startPoint != null && endPoint != null) {
                if (naviManager != null) {
                    AMapNavi aMapNavi = naviManager.navi;
                    if (aMapNavi != null) {
                        aMapNavi.calculateWalkRoute(startPoint, endPoint);
                    }
                }
                return;
            }
        }
        else if (startPoint == null) {
            startPoint = new NaviLatLng();
            startPoint.setLatitude(startLatitude);
            startPoint.setLongitude(startLongitude);
            // startPoint is already set even when this returns null, so later location fixes do
            // not try again.
            endPoint = getRouteEndPoint();
            if (endPoint != null) {
                if (naviManager != null) {
                    AMapNavi aMapNavi = naviManager.navi;
                    if (aMapNavi != null) {
                        aMapNavi.calculateWalkRoute(startPoint, endPoint);
                    }
                }
            } else {
                AppLogger.info("calculate route failed, routeEnd = null");
            }
        }
    }

    /**
     * 定位失败回调
     */
    @Override
    public void onLocateFailed(int errorCode, String message) {
        // The same message is shown for every error code, and no route is requested.
        StateViewHelper.showMessage("定位失败");
    }

    /**
     * The empty AMapNaviViewListener callbacks from here to the end of the class leave those view
     * events without any handling in this class.
     */
    @Override
    public void onNaviStarted() {

    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onNaviMapMode(int isLock) {

    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviCancel() {

    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onLockMap(boolean isLocked) {

    }

    @Override
    public void onNaviViewLoaded() {

    }

    @Override
    public void onMapTypeChanged(int mapType) {

    }

    @Override
    public void onNaviViewShowMode(int showMode) {

    }
}
