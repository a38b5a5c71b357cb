package app.navi.lbs;

/**
 * When records are written: at most maxRecords records of category are held before they go to
 * store.
 */
public final class WriteStrategy {
    public final int maxRecords;
    public final String category;
    public final RecordFileStore store;

    /**
     * All three values are fixed here; a different limit needs a new WriteStrategy.
     */
    public WriteStrategy(int maxRecords, String category, RecordFileStore store) {
        this.maxRecords = maxRecords;
        this.category = category;
        this.store = store;
    }
}
