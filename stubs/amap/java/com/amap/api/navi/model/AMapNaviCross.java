// Stand-in for the AMap navigation SDK's AMapNaviCross (only named in listener signatures).
package com.amap.api.navi.model;

public class AMapNaviCross {
}
