// Stand-in for the AMap navigation SDK's INaviInfoCallback: what its built-in navigation page
// tells the app.
package com.amap.api.navi;

public interface INaviInfoCallback {
    void onDayAndNightModeChanged(int mode);

    void onNaviDirectionChanged(int mode);

    void onBroadcastModeChanged(int mode);

    void onScaleAutoChanged(boolean autoChange);

    void onStopSpeaking();

    void onMapTypeChanged(int type);

    void onExitPage(int type);
}
