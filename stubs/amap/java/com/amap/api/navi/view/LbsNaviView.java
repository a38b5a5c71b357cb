// Stand-in for the AMap navigation SDK's LbsNaviView, the frame its built-in navigation screen is
// put into: a plain FrameLayout.
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LbsNaviView extends FrameLayout {
    public LbsNaviView(Context context) {
        super(context);
    }

    public LbsNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
