// Stand-in for the AMap navigation SDK's AimLessModeCongestionInfo (only named in listener signatures).
package com.amap.api.navi.model;

public class AimLessModeCongestionInfo {
}
