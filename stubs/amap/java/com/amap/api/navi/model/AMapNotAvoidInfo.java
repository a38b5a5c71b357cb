// Stand-in for the AMap navigation SDK's AMapNotAvoidInfo (only passed through by the code).
package com.amap.api.navi.model;

public class AMapNotAvoidInfo {
}
