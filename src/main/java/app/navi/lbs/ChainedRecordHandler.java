package app.navi.lbs;

/**
 * A link of a record chain that only passes the record on.
 */
public final class ChainedRecordHandler extends DataProcessor {
    public ChainedRecordHandler(DataProcessor next) {
        super(next);
    }

    @Override
    public final byte[] process(byte[] data) {
        // The same array comes back unchanged; next is not called here.
        return data;
    }
}
