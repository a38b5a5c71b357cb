// Stand-in for the AMap navigation engine's NaviRouteDifferentInfo (only passed through by the code).
package com.autonavi.amap.navicore.model;

public class NaviRouteDifferentInfo {
}
