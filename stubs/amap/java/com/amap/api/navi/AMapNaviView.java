// Stand-in for the AMap navigation SDK's AMapNaviView: a plain FrameLayout in place of the
// natively drawn navigation map; it keeps its options, mode and map controller and reports view
// events to its AMapNaviViewListener.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;

public class AMapNaviView extends FrameLayout {
    /** Show mode passed to onNaviViewShowMode when the whole route is shown. */
    public static final int SHOW_MODE_DISPLAY_OVERVIEW = 2;

    private final AMap map = new AMap();
    private AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();
    private AMapNaviViewListener listener;
    private int naviMode;

    public AMapNaviView(Context context) {
        super(context);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (listener != null) {
            listener.onNaviViewLoaded();
        }
    }

    // Nothing is drawn natively, so the other lifecycle calls have nothing to pause or free.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        listener = null;
    }

    public AMapNaviViewOptions getViewOptions() {
        return viewOptions;
    }

    public void setViewOptions(AMapNaviViewOptions viewOptions) {
        this.viewOptions = viewOptions;
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    /** 0: heading up, 1: north up. */
    public void setNaviMode(int naviMode) {
        if (this.naviMode != naviMode) {
            this.naviMode = naviMode;
            if (listener != null) {
                listener.onNaviMapMode(naviMode);
            }
        }
    }

    /**
     * Only tells the listener; the SDK's view also moves its camera to show the whole route.
     */
    public void displayOverview() {
        if (listener != null) {
            listener.onNaviViewShowMode(SHOW_MODE_DISPLAY_OVERVIEW);
        }
    }

    public AMap getMap() {
        return map;
    }
}
