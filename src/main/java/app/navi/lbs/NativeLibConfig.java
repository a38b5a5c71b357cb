package app.navi.lbs;

/**
 * Where the native libraries of an update go. source is the folder inside the package the
 * libraries come from (such as "lib/armeabi-v7a"); libPath is reused to build each library's path.
 */
public final class NativeLibConfig {
    public final String source;
    public final String libDirectory;
    public final FilePath libPath = new FilePath();

    public NativeLibConfig(String source, String libDirectory) {
        this.source = source;
        this.libDirectory = libDirectory;
    }

    public final String getLibDirectory() {
        return libDirectory;
    }

    /** The file name of a library entry below source, or "" for an entry elsewhere. */
    public static String toLibName(String source, String entryName) {
        // Source lib/armeabi-v7a and entry lib/armeabi-v7a/libx.so give libx.so, and a nested
        // entry keeps its subfolder.
        String prefix = source.endsWith("/") ? source : source + "/";
        if (!entryName.startsWith(prefix)) {
            return "";
        }
        return entryName.substring(prefix.length());
    }
}
