package app.navi.lbs;

/**
 * Text to bytes in CharsetUtil.DEFAULT.
 */
public final class ByteUtil {
    public static byte[] toBytes(String text) {
        // Always UTF-8, whatever the device's default charset is.
        return text.getBytes(CharsetUtil.DEFAULT);
    }
}
