package app.navi.lbs;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * A valid package is a zip file: it starts with the local file header signature "PK\3\4".
 */
public final class PackageValidator {
    public static boolean isValid(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] head = new byte[4];
            // A file shorter than four bytes, or a read that returns fewer bytes, fails the check.
            return in.read(head) == 4 && head[0] == 'P' && head[1] == 'K' && head[2] == 3 && head[3] == 4;
        } catch (Exception e) {
            // A missing or unreadable file counts as invalid.
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
