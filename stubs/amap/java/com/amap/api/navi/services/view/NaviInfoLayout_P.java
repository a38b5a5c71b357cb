// Stand-in for the AMap navigation SDK's portrait guidance panel (NaviInfoLayout_P): a plain
// LinearLayout with a continue button; the guidance the engine would fill in is absent.
package com.amap.api.navi.services.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.navi.model.NaviInfo;

public class NaviInfoLayout_P extends LinearLayout {
    protected final TextView continueButton;
    protected NaviInfo naviInfo;
    protected boolean collapsed;

    public NaviInfoLayout_P(Context context, AttributeSet attrs) {
        super(context, attrs);
        continueButton = new TextView(context);
        continueButton.setVisibility(GONE);
        addView(continueButton);
    }

    public void showContinueButton(boolean show) {
        continueButton.setVisibility(show ? VISIBLE : GONE);
    }

    /** true shows the short form of the panel, false the full one. */
    public void expandNaviInfo(boolean collapse) {
        collapsed = collapse;
    }

    public void updateNaviInfo(NaviInfo info) {
        naviInfo = info;
    }

    public void recycle() {
        naviInfo = null;
    }
}
