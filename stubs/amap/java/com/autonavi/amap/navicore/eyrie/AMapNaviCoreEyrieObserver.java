// Stand-in for the AMap navigation SDK's AMapNaviCoreEyrieObserver: what the Eyrie engine asks of
// the map it draws on.
package com.autonavi.amap.navicore.eyrie;

import com.autonavi.ae.maps.CoreMapOperatorStatus;
import com.autonavi.ae.maps.TextureWrapper;

public interface AMapNaviCoreEyrieObserver {
    int getAnimCount();

    boolean isInAnimation();

    void removeAllAnimations(boolean wait);

    void setEyrieManager(AMapNaviCoreEyrieManager eyrieManager);

    void setEyrieView(AMapNaviCoreEyrieView eyrieView);

    void setEyrieCrossViewChangeListener(AMapNaviCoreEyrieView.OnEyrieCrossViewChangeListener listener);

    TextureWrapper loadTextureData(int textureType, int iconResId);

    void setMapStatus(CoreMapOperatorStatus status, long taskId);

    void requireMapRefresh(int fps);

    void showOrHideCrossImage(boolean show);
}
