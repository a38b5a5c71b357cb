package app.navi.lbs;

import android.content.Context;
import android.util.TypedValue;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;

import java.io.File;

public final class NaviUtils {
    public static void logError(Throwable e) {
        e.printStackTrace();
    }

    public static int dpToPx(Context context, int dp) {
        // The cast drops the fraction: 3 dp at density 1.33 is 3.99, which gives 3.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** A Configuration.ORIENTATION_ value. */
    public static int getScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /** Seconds as rounded-up minutes, with hours once there is at least one. */
    public static String formatTime(int seconds) {
        // Rounds up: 61 s gives 2 minutes, and 0 s gives 0.
        int minutes = (seconds + 59) / 60;
        if (minutes < 60) {
            return minutes + "分钟";
        }
        // 3600 s shows the hour alone, and 3660 s shows 1 hour and 1 minute.
        return minutes / 60 + "小时" + (minutes % 60 > 0 ? minutes % 60 + "分钟" : "");
    }

    /** The initial bearing from one point to the other, in degrees clockwise from north (0-360). */
    public static float calculateBearing(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLon = Math.toRadians(to.longitude - from.longitude);
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        // atan2 answers -180 to 180; adding 360 before the modulo maps -90 to 270.
        return (float) ((Math.toDegrees(Math.atan2(y, x)) + 360D) % 360D);
    }

    /** The great-circle distance in metres. */
    public static float calculateDistance(NaviLatLng from, NaviLatLng to) {
        double lat1 = Math.toRadians(from.getLatitude());
        double lat2 = Math.toRadians(to.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(to.getLongitude() - from.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Haversine with a mean earth radius of 6371 km. The min keeps the asin argument at most 1
        // when rounding pushes h above it.
        return (float) (2 * 6371000D * Math.asin(Math.min(1D, Math.sqrt(h))));
    }

    /** The app's folder on external storage, or null when that storage is not available. */
    public static File getStorageDir(Context context) {
        return context.getExternalFilesDir(null);
    }
}
