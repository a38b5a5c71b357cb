package app.navi.lbs;

import java.nio.charset.Charset;

public final class CharsetUtil {
    /** The charset records and lines are read and written in. */
    public static final Charset DEFAULT = Charset.forName("UTF-8");
}
