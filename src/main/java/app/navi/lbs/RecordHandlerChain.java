package app.navi.lbs;

/**
 * The head of a record chain: runs the record through every step after it, in order.
 */
public final class RecordHandlerChain extends DataProcessor {
    public RecordHandlerChain(DataProcessor next) {
        super(next);
    }

    @Override
    public final byte[] process(byte[] data) {
        // The loop starts at next, so the head does no processing of its own. A step that answers
        // null stops the chain, and null is returned.
        for (DataProcessor step = next; step != null && data != null; step = step.next) {
            data = step.process(data);
        }
        return data;
    }
}
