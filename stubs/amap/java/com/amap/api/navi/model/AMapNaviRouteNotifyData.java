// Stand-in for the AMap navigation SDK's AMapNaviRouteNotifyData (only named in listener signatures).
package com.amap.api.navi.model;

public class AMapNaviRouteNotifyData {
}
