// Stand-in for the AMap navigation SDK's ForbiddenPopTip: the popup that tells of a road
// restriction.
package com.amap.api.navi.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class ForbiddenPopTip extends PopupWindow {
    public ForbiddenPopTip(Context context) {
        super(new TextView(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void destroy() {
        setContentView(null);
    }
}
