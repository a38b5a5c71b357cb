// Stand-in for the AMap navigation SDK's EyrieControl: a plain stand-in, no native Eyrie engine is
// loaded, so there is nothing to free.
package com.autonavi.amap.navicore.eyrie;

public class EyrieControl {
    public static void onDestroy() {
    }
}
