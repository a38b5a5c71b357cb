package app.navi.lbs;

public final class ServerConfig {
    /** 1 sends the speech service's requests to targetHost. */
    public static int hostMode;
    /**
     * Static, so one value applies across the whole process.
     */
    public static String targetHost;
}
