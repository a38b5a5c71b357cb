// Stand-in for the AMap map SDK's AMap: the map controller of a map view.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyTrafficStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final UiSettings uiSettings = new UiSettings();

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    // The camera, traffic layer and markers of the map; nothing is drawn, so camera changes take
    // effect at once.
    private CameraPosition camera = new CameraPosition(new LatLng(0D, 0D), 10F, 0F, 0F);
    private final List<Marker> markers = new ArrayList<Marker>();
    private boolean trafficEnabled;
    private MyTrafficStyle trafficStyle;
    private int renderFps;
    private int centerX;
    private int centerY;

    /** The screen point (in pixels) the camera target is drawn at. */
    public void setPointToCenter(int x, int y) {
        centerX = x;
        centerY = y;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * The callback fires at once, before this returns, and the duration is ignored; AMap animates
     * over the duration and calls onFinish afterwards.
     */
    public void animateCamera(CameraUpdate update, long durationMillis, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void setRenderFps(int fps) {
        renderFps = fps;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setMyTrafficStyle(MyTrafficStyle style) {
        trafficStyle = style;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
