// Stand-in for the AMap navigation SDK's RouteOverlayOptions: how the route line is drawn.
package com.amap.api.navi.model;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class RouteOverlayOptions {
    private Rect rect;
    private Bitmap smoothTraffic;
    private Bitmap unknownTraffic;
    private Bitmap slowTraffic;
    private Bitmap jamTraffic;
    private Bitmap veryJamTraffic;
    private Bitmap passRoute;

    /** The part of the view the whole route is fitted into. */
    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public void setSmoothTraffic(Bitmap bitmap) {
        smoothTraffic = bitmap;
    }

    public void setUnknownTraffic(Bitmap bitmap) {
        unknownTraffic = bitmap;
    }

    public void setSlowTraffic(Bitmap bitmap) {
        slowTraffic = bitmap;
    }

    public void setJamTraffic(Bitmap bitmap) {
        jamTraffic = bitmap;
    }

    public void setVeryJamTraffic(Bitmap bitmap) {
        veryJamTraffic = bitmap;
    }

    public void setPassRoute(Bitmap bitmap) {
        passRoute = bitmap;
    }
}
