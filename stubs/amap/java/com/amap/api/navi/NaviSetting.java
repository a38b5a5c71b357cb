// Stand-in for the AMap navigation SDK's NaviSetting: no offline voice package ships here.
package com.amap.api.navi;

public class NaviSetting {
    public static boolean isUseOfflineVoice() {
        return false;
    }
}
