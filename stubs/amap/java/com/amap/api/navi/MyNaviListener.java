// Stand-in for the AMap navigation SDK's MyNaviListener: AMapNaviListener with the events the
// SDK's own components receive as well.
package com.amap.api.navi;

import com.amap.api.navi.model.AmapCarLocation;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.model.NaviPath;
import com.autonavi.ae.guide.model.NaviCongestionInfo;

public interface MyNaviListener extends AMapNaviListener {
    void carProjectionChange(AmapCarLocation location);

    void onGpsSignalWeak(boolean weak);

    void onInnerNaviInfoUpdate(InnerNaviInfo info);

    void onInnerNaviInfoUpdate(InnerNaviInfo[] infos);

    void onSelectRouteId(int routeId);

    void onStopNavi();

    void onSuggestChangePath(long fromId, long toId, int changeType, String reason);

    void onUpdateNaviPath();

    void onUpdateTmcStatus(NaviCongestionInfo info);

    void updateBackupPath(NaviPath[] paths);
}
