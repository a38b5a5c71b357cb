// Stand-in for the AMap navigation SDK's AMapNaviGuide (only passed through by the code).
package com.amap.api.navi.model;

public class AMapNaviGuide {
}
