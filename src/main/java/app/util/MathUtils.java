package app.util;

/**
 * Small number and text helpers.
 */
public final class MathUtils {

    public static String concat(Object first, Object second) {
        // String.valueOf and string concatenation write null as "null". Example: concat(null, 5)
        // is "null5".
        return String.valueOf(first) + second;
    }

    /**
     * Linear interpolation: (from - to) * fraction + offset.
     */
    public static float interpolate(float from, float to, float fraction, float offset) {
        // Example: from 10, to 4, fraction 0.5, offset 4 gives 6 * 0.5 + 4 = 7.
        return (from - to) * fraction + offset;
    }
}
