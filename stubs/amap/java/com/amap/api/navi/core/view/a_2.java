// Stand-in for the AMap navigation SDK's core navigation view (shrunk name core.view.a_2): a plain
// FrameLayout in place of the natively drawn map. It keeps the map controller, options, lock and
// overview state and the widgets it is given, and reports view events to its listeners.
package com.amap.api.navi.core.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.MyNaviViewListener;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.TrafficProgressBar;
import com.amap.api.navi.view.ZoomInIntersectionView;
import com.autonavi.amap.navicore.eyrie.AMapNaviCoreEyrieView;

import java.util.ArrayList;
import java.util.List;

public abstract class a_2 extends FrameLayout {
    private final AMap map = new AMap();
    private final List<MyNaviViewListener> listeners = new ArrayList<MyNaviViewListener>();
    private AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();
    private AMapNaviCoreEyrieView.OnEyrieCrossViewChangeListener crossViewListener;
    private TextView speedView;
    private TrafficProgressBar trafficBar;
    private int naviMode;
    protected boolean carLocked = true;
    protected boolean overview;

    public a_2(Context context) {
        super(context);
    }

    public void setActivity(Activity activity) {
    }

    /** Tells the listeners that the view is loaded once it has been laid out. */
    public void onCreate(Bundle savedState) {
        post(new Runnable() {
            @Override
            public void run() {
                for (MyNaviViewListener listener : new ArrayList<MyNaviViewListener>(listeners)) {
                    listener.onNaviViewLoaded();
                }
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        listeners.clear();
    }

    public void addMapNaviViewListener(MyNaviViewListener listener) {
        listeners.add(listener);
    }

    public void setEyrieCrossViewChangeListener(AMapNaviCoreEyrieView.OnEyrieCrossViewChangeListener listener) {
        crossViewListener = listener;
    }

    public AMap getMap() {
        return map;
    }

    public AMapNaviViewOptions getViewOptions() {
        return viewOptions;
    }

    public void setViewOptions(AMapNaviViewOptions options) {
        viewOptions = options;
    }

    /** 0: heading up, 1: north up. */
    public void setNaviMode(int mode) {
        naviMode = mode;
        for (MyNaviViewListener listener : new ArrayList<MyNaviViewListener>(listeners)) {
            listener.onNaviMapMode(mode);
        }
    }

    public int getNaviMode() {
        return naviMode;
    }

    /** Locks the camera to the car (show mode 1) or frees it (show mode 3). */
    public void setCarLock(boolean lock) {
        carLocked = lock;
        overview = false;
        showMode(lock ? 1 : 3);
    }

    public void recoverLockMode() {
        setCarLock(true);
    }

    /** Shows the whole route (show mode 2). */
    public void displayOverview() {
        overview = true;
        showMode(2);
    }

    private void showMode(int mode) {
        for (MyNaviViewListener listener : new ArrayList<MyNaviViewListener>(listeners)) {
            listener.onNaviViewShowMode(mode);
        }
    }

    public void setNaviSpeed(TextView view) {
        speedView = view;
    }

    public void setSpeed(String speed) {
        if (speedView != null) {
            speedView.setText(speed);
        }
    }

    public void setSpeedViewVisibility(int visibility) {
        if (speedView != null) {
            speedView.setVisibility(visibility);
        }
    }

    public void setTrafficProgressBar(TrafficProgressBar bar, boolean custom) {
        trafficBar = bar;
    }

    public void setTrafficBarVisible(boolean visible) {
        if (trafficBar != null) {
            trafficBar.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setDriveWayView(DriveWayView view, boolean custom) {
    }

    public void setZoomInIntersectionView(ZoomInIntersectionView view, boolean custom) {
    }

    // Nothing is drawn natively, so these placements have nothing to move.
    public void setArrowOnRoute(boolean show) {
    }

    public void setMapViewPadding() {
    }

    public void setCustomizedLockCenter() {
    }

    public void layoutTMC(boolean landscape, int width, int height) {
    }

    public void layoutIntersectionView(boolean landscape, int width, int height) {
    }

    public void layoutSpeed(boolean expanded, boolean landscape, int width) {
    }

    public void resetLaneInfoLocation(boolean expanded, boolean landscape, int width) {
    }
}
