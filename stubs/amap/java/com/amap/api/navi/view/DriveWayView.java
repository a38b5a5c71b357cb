// Stand-in for the AMap navigation SDK's DriveWayView: a plain view, the engine that fills it is absent.
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DriveWayView extends View {
    public DriveWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
