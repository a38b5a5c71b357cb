// Stand-in for the AMap navigation SDK's NightModeTextView: a TextView that switches between its
// day and night look (here: dark or light text).
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class NightModeTextView extends TextView {
    public NightModeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void processNightMode(boolean night) {
        setTextColor(night ? Color.WHITE : Color.BLACK);
    }
}
