package app.navi.lbs;

public final class NaviConfig {
    /** Whether the engine may use the car network while guiding. */
    public static boolean carNetworkEnabled;
}
