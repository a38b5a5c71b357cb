// Stand-in for the map SDK's online speech settings and their sync with the vendor's speech
// server: a plain stand-in, that server is not part of this build, so nothing is synced and
// speech is never barred (syncStatistics answers false).
package app.navi.lbs;

import android.content.Context;

public class TtsConfig {
    public static int composeCount;
    public static int statisticsRate = 1;
    public static boolean statisticsEnabled;
    public static String accessKeyId = "";
    public static String accessKeySecret = "";

    /** Whether speech must stop because the speech service's allowance is used up. */
    public static boolean syncStatistics(Context context) {
        return false;
    }
}
