// Stand-in for the AMap navigation SDK's AMapNaviViewOptions: display settings of AMapNaviView.
package com.amap.api.navi;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.amap.api.navi.model.RouteOverlayOptions;

public class AMapNaviViewOptions {
    private boolean layoutVisible = true;
    private boolean trafficBarEnabled = true;
    private double pointToCenterX = 0.5;
    private double pointToCenterY = 0.5;

    /**
     * Stored only; the SDK's view hides its own buttons and panels when this is false.
     */
    public void setLayoutVisible(boolean layoutVisible) {
        this.layoutVisible = layoutVisible;
    }

    public void setTrafficBarEnabled(boolean trafficBarEnabled) {
        this.trafficBarEnabled = trafficBarEnabled;
    }

    /** Where the own position sits in the view, as fractions of its width and height. */
    public void setPointToCenter(double x, double y) {
        this.pointToCenterX = x;
        this.pointToCenterY = y;
    }

    // Settings of the SDK's built-in navigation view (app/navi/lbs).
    private boolean autoNaviViewNightMode;
    private boolean naviNight;
    private boolean autoChangeZoom;
    private boolean autoLockCar;
    private boolean afterRouteAutoGray;
    private boolean drawBackUpOverlay;
    private int leaderLineColor;
    private int tilt;
    private RouteOverlayOptions routeOverlayOptions;
    private Rect crossRect;
    private Rect modelCrossRect;
    private Bitmap startPointBitmap;
    private Bitmap endPointBitmap;
    private Bitmap carBitmap;

    public boolean isAutoNaviViewNightMode() {
        return autoNaviViewNightMode;
    }

    public void setAutoNaviViewNightMode(boolean auto) {
        autoNaviViewNightMode = auto;
    }

    public boolean isNaviNight() {
        return naviNight;
    }

    public void setNaviNight(boolean night) {
        naviNight = night;
    }

    public void setAutoChangeZoom(boolean auto) {
        autoChangeZoom = auto;
    }

    public void setAutoLockCar(boolean auto) {
        autoLockCar = auto;
    }

    public void setAfterRouteAutoGray(boolean gray) {
        afterRouteAutoGray = gray;
    }

    public void setDrawBackUpOverlay(boolean draw) {
        drawBackUpOverlay = draw;
    }

    /** The colour of the line from the car to the destination. */
    public void setLeaderLineEnabled(int color) {
        leaderLineColor = color;
    }

    /** Camera tilt in degrees. */
    public void setTilt(int tilt) {
        this.tilt = tilt;
    }

    public RouteOverlayOptions getRouteOverlayOptions() {
        return routeOverlayOptions;
    }

    public void setRouteOverlayOptions(RouteOverlayOptions options) {
        routeOverlayOptions = options;
    }

    /** Where the junction image and the 3D junction model are shown. */
    public void setCrossLocation(Rect crossRect, Rect modelCrossRect) {
        this.crossRect = crossRect;
        this.modelCrossRect = modelCrossRect;
    }

    public void setStartPointBitmap(Bitmap bitmap) {
        startPointBitmap = bitmap;
    }

    public void setEndPointBitmap(Bitmap bitmap) {
        endPointBitmap = bitmap;
    }

    public void setCarBitmap(Bitmap bitmap) {
        carBitmap = bitmap;
    }
}
