// Stand-in for the AMap navigation SDK's INavi: the navigator as its built-in screens use it.
package com.amap.api.navi;

public interface INavi {
    int getNaviType();

    boolean reCalculateRoute(int strategy);

    boolean getIsUseInnerVoice();

    void startSpeak();

    void stopSpeak();

    void addAMapNaviListener(AMapNaviListener listener);

    void removeAMapNaviListener(AMapNaviListener listener);

    void addParallelRoadListener(ParallelRoadListener listener);

    void removeParallelRoadListener(ParallelRoadListener listener);

    void switchParallelRoad(int action);

    void pauseNavi();

    void resumeNavi();

    void setEmulatorNaviSpeed(int speed);

    boolean setBroadcastMode(int mode);
}
