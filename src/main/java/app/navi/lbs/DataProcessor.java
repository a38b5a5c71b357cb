package app.navi.lbs;

/**
 * One step of the chain that prepares a record before it is written; next is the step after it.
 */
public abstract class DataProcessor {
    public final DataProcessor next;

    public DataProcessor(DataProcessor next) {
        this.next = next;
    }

    /**
     * Returns the prepared record, which may be the very array passed in.
     */
    public abstract byte[] process(byte[] data);
}
