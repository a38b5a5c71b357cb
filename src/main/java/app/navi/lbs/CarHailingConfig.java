package app.navi.lbs;

/**
 * A static boolean starts false, so ride-hailing is off until set.
 */
public final class CarHailingConfig {
    /** Whether ride-hailing routes are offered. */
    public static boolean enabled;
}
