// Stand-in for the AMap navigation SDK's AMapNaviPath: one calculated route.
package com.amap.api.navi.model;

import java.util.ArrayList;
import java.util.List;

public class AMapNaviPath {
    private final List<AMapTrafficStatus> trafficStatuses = new ArrayList<AMapTrafficStatus>();

    public List<AMapTrafficStatus> getTrafficStatuses() {
        return trafficStatuses;
    }
}
