// Stand-in for the AMap navigation engine's guidance NaviInfo: the progress along one route.
package com.autonavi.ae.guide.model;

public class NaviInfo {
    /** Metres left to the destination. */
    public int routeRemainDist;
    /** Seconds left to the destination. */
    public int routeRemainTime;
    public long pathID;
    public int curSegIdx;
    public int curLinkIdx;
}
