// Stand-in for the AMap navigation SDK's TrafficFacilityInfo (only named in listener signatures).
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
