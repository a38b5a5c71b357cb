// Stand-in for the AMap navigation SDK's NaviPath: the engine's route with its public form.
package com.amap.api.navi.model;

public class NaviPath {
    public AMapNaviPath amapNaviPath = new AMapNaviPath();
}
