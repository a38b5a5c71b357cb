// Stand-in for the map SDK's usage-statistics entry: which SDK and version, an event code and its
// content.
package app.navi.lbs;

import android.content.Context;

public class StatisticsEntry {
    public final String sdk;
    public final String version;
    public final String code;
    public String content;

    public StatisticsEntry(Context context, String sdk, String version, String code) {
        this.sdk = sdk;
        this.version = version;
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
