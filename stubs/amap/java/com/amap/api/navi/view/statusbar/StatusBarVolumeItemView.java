// Stand-in for the AMap navigation SDK's status-bar volume item: shows whether navigation is muted.
package com.amap.api.navi.view.statusbar;

import android.content.Context;
import android.view.View;

import com.amap.api.navi.AmapRouteActivity;

public class StatusBarVolumeItemView extends View {
    public StatusBarVolumeItemView(Context context) {
        super(context);
    }

    public void updateMuteMode() {
        setSelected(AmapRouteActivity.isMuteMode);
    }
}
