// Stand-in for the AMap navigation SDK's plain (non-Eyrie) core navigation view (shrunk name
// core.view.c_2).
package com.amap.api.navi.core.view;

import android.content.Context;

public class c_2 extends a_2 {
    public c_2(Context context) {
        super(context);
    }
}
