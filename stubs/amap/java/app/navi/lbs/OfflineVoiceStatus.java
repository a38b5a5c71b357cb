// Stand-in for the map SDK's offline voice package state: no offline voice ships here.
package app.navi.lbs;

public class OfflineVoiceStatus {
    public static boolean dataLoaded;
    public static boolean engineLoaded;
}
