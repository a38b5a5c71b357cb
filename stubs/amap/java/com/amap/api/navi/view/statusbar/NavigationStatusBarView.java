// Stand-in for the AMap navigation SDK's NavigationStatusBarView: a row with the GPS and volume
// items.
package com.amap.api.navi.view.statusbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class NavigationStatusBarView extends LinearLayout {
    private StatusBarGpsItemView gpsView;
    private StatusBarVolumeItemView volumeView;

    public NavigationStatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate() {
        gpsView = new StatusBarGpsItemView(getContext());
        volumeView = new StatusBarVolumeItemView(getContext());
        volumeView.updateMuteMode();
        addView(gpsView);
        addView(volumeView);
    }

    public void onDestroy() {
        removeAllViews();
    }

    public StatusBarGpsItemView getGPSView() {
        return gpsView;
    }

    public StatusBarVolumeItemView getVolumeView() {
        return volumeView;
    }

    /** Lays the items out for the orientation (a Configuration.ORIENTATION_ value). */
    public void layoutView(Context context, int orientation) {
        setOrientation(HORIZONTAL);
    }

    public void processNightMode(boolean night) {
        setBackgroundColor(night ? Color.BLACK : Color.WHITE);
    }
}
