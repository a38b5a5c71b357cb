// Stand-in for the AMap SDK's location options (Inner_3dMap_locationOption).
package com.autonavi.amap.mapcore;

public class Inner_3dMap_locationOption {
    private boolean locationCacheEnable = true;

    public void setLocationCacheEnable(boolean enable) {
        locationCacheEnable = enable;
    }

}
