package app.navi.lbs;

import app.util.ArgUtils;

/**
 * How the records of one upload channel are prepared, kept and sent: processor prepares each
 * record, writer keeps it, interval is the time between uploads in ms, cacheKey names the cache,
 * category the kind of record; batchSize, maxSize (bytes) and version as ArgUtils.initConfig set
 * them.
 */
public final class UploadConfig {
    /**
     * The channel's name, fixed when the config is made. Every other field keeps its Java default
     * (0 or null) until it is set.
     */
    public final String target;
    public DataProcessor processor;
    public RecordWriter writer;
    public int interval;
    public String cacheKey;
    public String category;
    public int batchSize;
    public int maxSize;
    public String version;

    public UploadConfig(String target) {
        this.target = target;
    }
}
