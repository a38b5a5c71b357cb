/*
 * Resumes a map navigation activity. It resumes the map view, adds the stored navi listener back
 * to the navigator, resumes the navigation manager and then asks for a new route calculation.
 */
package app.ui.warn;

import com.amap.api.navi.AMapNaviListener;
import com.velsadex.securityassistant.view.activity.warn.BaseMapNavigationActivity;

public class NaviResumeRunnable implements Runnable {
    public final BaseMapNavigationActivity activity;

    public NaviResumeRunnable(BaseMapNavigationActivity baseMapNavigationActivity) {
        this.activity = baseMapNavigationActivity;
    }

    @Override
    public void run() {
        if (this.activity.mapView != null) {
            this.activity.mapView.onResume();
        }
        if (this.activity.naviManager != null) {
            AMapNaviListener naviListener = this.activity.naviListener;
            // The listener is added only when both the navigator and the listener exist; resume
            // and route calculation still run when either is missing.
            if (!(this.activity.naviManager.navi == null || naviListener == null)) {
                this.activity.naviManager.navi.addAMapNaviListener(naviListener);
            }
            this.activity.naviManager.resume();
            this.activity.calculateRoute(0.0d, 0.0d, true);
        }
    }
}
