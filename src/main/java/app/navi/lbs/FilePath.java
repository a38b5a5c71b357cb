package app.navi.lbs;

import java.io.File;

/**
 * A path built a segment at a time.
 */
public final class FilePath {
    public String path;

    public final void append(String segment) {
        // A null path gives "null", followed by the separator and the segment.
        path = path + File.separator + segment;
    }
}
