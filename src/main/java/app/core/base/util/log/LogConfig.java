package app.core.base.util.log;

/**
 * Switches debug output such as the HTTP body log; set at app start.
 */
public class LogConfig {
    /**
     * A static boolean starts false, so debug output stays off until app start sets it.
     */
    public static boolean debug;
}
