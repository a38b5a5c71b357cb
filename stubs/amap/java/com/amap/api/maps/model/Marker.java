// Stand-in for the AMap map SDK's Marker: a marker on the map; nothing is drawn.
package com.amap.api.maps.model;

public final class Marker {
    private LatLng position;
    private BitmapDescriptor icon;
    private float zIndex;
    private boolean removed;

    public Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        zIndex = options.zIndex;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void remove() {
        removed = true;
    }

    public void destroy() {
        removed = true;
        icon = null;
    }
}
