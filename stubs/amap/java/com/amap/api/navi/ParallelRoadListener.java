// Stand-in for the AMap navigation SDK's ParallelRoadListener: told when a main/side road or an
// elevated/ground road switch becomes possible.
package com.amap.api.navi;

import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;

public interface ParallelRoadListener {
    void notifyParallelRoad(AMapNaviParallelRoadStatus status);
}
