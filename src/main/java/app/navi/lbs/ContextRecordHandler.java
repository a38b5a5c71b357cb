package app.navi.lbs;

import android.content.Context;

/**
 * Puts the app's package name and a space in front of each record, so records of several apps can
 * be told apart.
 */
public final class ContextRecordHandler extends DataProcessor {
    public final Context context;

    public ContextRecordHandler(Context context, DataProcessor next) {
        super(next);
        this.context = context;
    }

    @Override
    public final byte[] process(byte[] data) {
        // With package a.b, the record xyz becomes "a.b xyz", encoded in UTF-8.
        byte[] prefix = ByteUtil.toBytes(context.getPackageName() + " ");
        // A new array is built each time; the input record is left as it was.
        byte[] out = new byte[prefix.length + data.length];
        System.arraycopy(prefix, 0, out, 0, prefix.length);
        System.arraycopy(data, 0, out, prefix.length, data.length);
        return out;
    }
}
