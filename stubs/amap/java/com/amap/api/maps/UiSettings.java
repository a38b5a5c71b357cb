// Stand-in for the AMap map SDK's UiSettings: which on-map controls are shown.
package com.amap.api.maps;

public class UiSettings {
    private boolean zoomControlsEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }

    // Settings the SDK's built-in navigation view (app/navi/lbs) makes.
    private boolean gestureScaleByMapCenter;
    private boolean scaleControlsEnabled = true;
    private int logoBottomMargin;
    private int logoLeftMargin;

    public void setGestureScaleByMapCenter(boolean enabled) {
        gestureScaleByMapCenter = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public void setLogoBottomMargin(int pixels) {
        logoBottomMargin = pixels;
    }

    public void setLogoLeftMargin(int pixels) {
        logoLeftMargin = pixels;
    }
}
