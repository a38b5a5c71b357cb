// Stand-in for the AMap navigation SDK's AmapNaviPage: the settings of its built-in navigation
// page. Nothing here opens that page, so no callback is ever set.
package com.amap.api.navi;

public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    private INaviInfoCallback callback;
    private boolean trafficEnable = true;
    private boolean drawBackUpOverlay = true;

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public INaviInfoCallback getCallback() {
        return callback;
    }

    public boolean isTrafficEnable() {
        return trafficEnable;
    }

    public boolean isDrawBackUpOverlay() {
        return drawBackUpOverlay;
    }
}
