// Stand-in for the AMap navigation SDK's Eyrie navigation view: the core view (a plain
// FrameLayout, see core.view.a_2) with the camera-animation bookkeeping the engine asks of it.
package com.autonavi.amap.navicore.eyrie;

import android.content.Context;

import com.amap.api.navi.core.view.a_2;

import java.util.HashSet;
import java.util.Set;

public class AMapNaviCoreEyrieView extends a_2 {
    private final Set<Long> runningTasks = new HashSet<Long>();

    public AMapNaviCoreEyrieView(Context context) {
        super(context);
    }

    public boolean isCarLocked() {
        return carLocked;
    }

    public boolean isRouteOverviewNow() {
        return overview;
    }

    public int getMapWidth() {
        return getWidth();
    }

    public int getMapHeight() {
        return getHeight();
    }

    public void beginAnimationTask(long taskId) {
        runningTasks.add(taskId);
    }

    public void endAnimationTask(long taskId) {
        runningTasks.remove(taskId);
    }

    public interface OnEyrieCrossViewChangeListener {
        void showOrHideCrossImage(boolean show);
    }
}
