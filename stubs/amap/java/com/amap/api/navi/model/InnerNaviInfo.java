// Stand-in for the AMap navigation SDK's InnerNaviInfo: progress along one route.
package com.amap.api.navi.model;

public class InnerNaviInfo {
    private int pathRetainDistance;
    private int pathRetainTime;
    private long pathId;
    private int curStep;
    private int curLink;

    public void setPathRetainDistance(int metres) {
        pathRetainDistance = metres;
    }

    public void setPathRetainTime(int seconds) {
        pathRetainTime = seconds;
    }

    public void setPathId(long pathId) {
        this.pathId = pathId;
    }

    public void setCurStep(int curStep) {
        this.curStep = curStep;
    }

    public void setCurLink(int curLink) {
        this.curLink = curLink;
    }
}
