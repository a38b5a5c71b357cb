// Stand-in for the AMap navigation SDK's Eyrie engine manager: a plain stand-in, no native Eyrie
// engine ships here, so it knows no icon ids and answers null.
package com.autonavi.amap.navicore.eyrie;

public class AMapNaviCoreEyrieManager {
    /** The drawable name of one of the engine's icons. */
    public String getIconNameById(int iconId) {
        return null;
    }
}
