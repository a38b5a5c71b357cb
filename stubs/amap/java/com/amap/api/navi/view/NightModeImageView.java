// Stand-in for the AMap navigation SDK's NightModeImageView: an ImageView that switches between
// its day and night look (here: the night look is drawn slightly dimmed).
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NightModeImageView extends ImageView {
    public NightModeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void processNightMode(boolean night) {
        setAlpha(night ? 0.8F : 1.0F);
    }
}
