// Stand-in for the AMap navigation SDK's AMapServiceAreaInfo (only named in listener signatures).
package com.amap.api.navi.model;

public class AMapServiceAreaInfo {
}
