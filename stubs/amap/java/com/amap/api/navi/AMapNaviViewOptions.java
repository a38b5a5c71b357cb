// Stand-in for the AMap navigation SDK's AMapNaviViewOptions: display settings of AMapNaviView.
package com.amap.api.navi;

public class AMapNaviViewOptions {
    private boolean layoutVisible = true;
    private boolean trafficBarEnabled = true;
    private double pointToCenterX = 0.5;
    private double pointToCenterY = 0.5;

    public void setLayoutVisible(boolean layoutVisible) {
        this.layoutVisible = layoutVisible;
    }

    public void setTrafficBarEnabled(boolean trafficBarEnabled) {
        this.trafficBarEnabled = trafficBarEnabled;
    }

    /** Where the own position sits in the view, as fractions of its width and height. */
    public void setPointToCenter(double x, double y) {
        this.pointToCenterX = x;
        this.pointToCenterY = y;
    }
}
