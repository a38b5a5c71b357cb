/*
 * Reads the map SDK key from the app's manifest meta-data. A missing bundle, a missing or
 * non-string value, or an unknown package gives an empty string.
 */
package app.navi.lbs;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class KeyHelper {
    /** The map SDK key the app declares in its manifest (meta-data com.amap.api.v2.apikey), or "". */
    public static String getKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The bundle is read twice: once to test for null, once for the value.
            if (info.metaData != null && info.metaData.getString("com.amap.api.v2.apikey") != null) {
                return info.metaData.getString("com.amap.api.v2.apikey");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
