package app.navi.lbs;

import java.io.File;

/**
 * Where an install reads and writes its files, all inside one folder: the downloaded package, its
 * decrypted copy and what is unpacked from it (patch, native libraries, resources).
 */
public final class PathProvider {
    public final String dir;

    public PathProvider(String dir) {
        this.dir = dir;
    }

    /**
     * Each path is dir plus one fixed name: dir "/x" gives "/x/input".
     */
    public final String getInputPath() {
        return dir + File.separator + "input";
    }

    public final String getPackagePath() {
        return dir + File.separator + "package";
    }

    public final String getDecryptedPath() {
        return dir + File.separator + "package.zip";
    }

    public final String getPatchPath() {
        return dir + File.separator + "patch";
    }

    public final String getSoPath() {
        return dir + File.separator + "so.zip";
    }

    public final String getResPath() {
        return dir + File.separator + "res";
    }

    /** A package entry that holds a patch: its name ends in ".patch", in any letter case. */
    public static boolean isPatchEntry(String name) {
        return name != null && name.toLowerCase().endsWith(".patch");
    }

    /** A package entry that holds the native libraries, as a zip: its name ends in ".zip". */
    public static boolean isSoEntry(String name) {
        // Letter case is ignored here too, so "libs.ZIP" matches.
        return name != null && name.toLowerCase().endsWith(".zip");
    }
}
