// Stand-in for the AMap navigation SDK's status-bar GPS item: shows the GPS state while a real
// (not emulated) navigation runs.
package com.amap.api.navi.view.statusbar;

import android.content.Context;
import android.view.View;

public class StatusBarGpsItemView extends View {
    public StatusBarGpsItemView(Context context) {
        super(context);
    }

    public void setmNavigationBool(boolean navigating) {
        setVisibility(navigating ? VISIBLE : GONE);
    }
}
