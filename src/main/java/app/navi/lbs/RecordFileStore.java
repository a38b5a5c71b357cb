package app.navi.lbs;

import android.content.Context;

import java.io.File;

/**
 * The folder a channel's records are kept in (the app's files folder, or its cache folder when
 * inCache), with the largest size of one file and of all files in bytes.
 */
public final class RecordFileStore {
    public final File dir;
    /**
     * The sizes are ints, so each limit is at most about 2 GB.
     */
    public final int maxFileSize;
    public final int maxTotalSize;

    public RecordFileStore(Context context, boolean inCache, int maxFileSize, int maxTotalSize, String name) {
        // The folder is only named here, inside the chosen one; nothing is created on disk.
        this.dir = new File(inCache ? context.getCacheDir() : context.getFilesDir(), name);
        this.maxFileSize = maxFileSize;
        this.maxTotalSize = maxTotalSize;
    }
}
