// Stand-in for the map SDK's statistics and record upload service: a plain stand-in, the vendor's
// collection server is not part of this build, so entries and channels handed over are dropped.
package app.navi.lbs;

import android.content.Context;

public class StatisticsReporter {
    public static void report(StatisticsEntry entry, Context context) {
    }

    public static void submit(UploadConfig config) {
    }
}
