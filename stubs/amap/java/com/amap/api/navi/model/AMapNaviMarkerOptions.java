// Stand-in for the AMap navigation SDK's AMapNaviMarkerOptions: a marker put on the navigation
// map.
package com.amap.api.navi.model;

import com.amap.api.maps.model.BitmapDescriptor;

public class AMapNaviMarkerOptions {
    private NaviLatLng position;
    private BitmapDescriptor bitmapDescriptor;
    private float zIndex;
    private String title;

    public NaviLatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getBitmapDescriptor() {
        return bitmapDescriptor;
    }

    public float getzIndex() {
        return zIndex;
    }

    public String getTitle() {
        return title;
    }
}
