package app.navi.lbs;

/**
 * The last step of a record chain; it leaves the record as it is.
 */
public final class BaseRecordHandler extends DataProcessor {
    public BaseRecordHandler() {
        // No next step, so this handler ends the chain.
        super(null);
    }

    @Override
    public final byte[] process(byte[] data) {
        return data;
    }
}
