// Stand-in for the AMap navigation SDK's landscape guidance panel (NaviInfoLayout_L): the portrait
// panel with the emulator's speed button.
package com.amap.api.navi.services.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.amap.api.navi.R;

public class NaviInfoLayout_L extends NaviInfoLayout_P {
    private final TextView simSpeedButton;

    public NaviInfoLayout_L(Context context, AttributeSet attrs) {
        super(context, attrs);
        continueButton.setId(R.id.navi_sdk_lbs_naviinfo_land_navi_continue);
        simSpeedButton = new TextView(context);
        simSpeedButton.setId(R.id.sim_speed);
        addView(simSpeedButton);
    }

    public View getContinueButton() {
        return continueButton;
    }

    public View getSimSpeedButton() {
        return simSpeedButton;
    }

    /** Level 1 low, 2 middle, 3 high emulator speed. */
    public void updateEmulatorInfo(int speedLevel) {
        simSpeedButton.setText(String.valueOf(speedLevel));
    }
}
