/*
 * Supplies the activity_settings layout to BaseActivity and returns false from shouldLoadData,
 * with no views wired and no data read.
 */
package com.velsadex.securityassistant.view.activity.setting;

import android.os.Bundle;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.app.BaseActivity;

public class SettingsActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public boolean shouldLoadData(Bundle savedInstanceState) {

        return false;
    }
}
