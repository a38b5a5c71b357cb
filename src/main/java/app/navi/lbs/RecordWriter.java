package app.navi.lbs;

import android.content.Context;

/**
 * Writes a channel's records as strategy says, flushing them every interval ms, under cacheKey.
 */
public final class RecordWriter {
    public final Context context;
    public final int interval;
    public final String cacheKey;
    public final WriteStrategy strategy;

    /**
     * Only keeps the values; nothing is written when it is made.
     */
    public RecordWriter(Context context, int interval, String cacheKey, WriteStrategy strategy) {
        this.context = context;
        this.interval = interval;
        this.cacheKey = cacheKey;
        this.strategy = strategy;
    }
}
