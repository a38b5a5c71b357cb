// Stand-in for the map SDK's device identification: the hardware id apps may no longer read is
// empty; the alternate id is the Android id, the fallback a random id made once per install.
package app.navi.lbs;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public class DeviceInfo {
    public static String getDeviceId(Context context) {
        return "";
    }

    public static String getAlternateDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getFallbackDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("navi_device", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }
}
