// Stand-in for the AMap navigation engine's CorePoiInfo: a start, end or way point of a route.
package com.autonavi.amap.navicore;

import com.amap.api.navi.model.NaviLatLng;

public class CorePoiInfo {
    public NaviLatLng locPoint;
    public NaviLatLng enterLocPoint;
    public float startAngle;
    public String mid;
    public String typeCode;
    public String parentID;
    public String name;
}
