// Stand-in for the AMap navigation SDK's MyNaviViewListener: events of its built-in navigation
// view.
package com.amap.api.navi;

import com.amap.api.maps.model.CameraPosition;

public interface MyNaviViewListener {
    void onNaviTurnClick();

    void onNextRoadClick();

    void onScanViewButtonClick();

    void onLockMap(boolean isLock);

    void onNaviCancel();

    void onNaviSetting();

    boolean onNaviBackClick();

    void onCameraChange(CameraPosition position);

    void onMapTypeChanged(int type);

    void onNaviMapMode(int mapMode);

    void onNaviViewLoaded();

    void onNaviViewShowMode(int showMode);
}
