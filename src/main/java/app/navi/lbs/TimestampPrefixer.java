/*
 * Prepends a fixed-length text prefix (local date-time, a random UUID and two spaces) to a byte
 * array; the next processor in the chain is handed to DataProcessor at construction.
 */
package app.navi.lbs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * 在发送的数据前增加时间戳前缀
 *
 */
public final class TimestampPrefixer extends DataProcessor {
    /**
     * 构造器
     *
     * @param base 下一环节的数据处理器
     */
    public TimestampPrefixer(DataProcessor base) {
        super(base);
    }

    /**
     * 在数据前添加时间戳和UUID
     *
     * @param data 被处理的数据
     * @return 添加了时间戳后的数据
     */
    @Override
    public final byte[] process(byte[] data) {
        // 形如"yyyyMMdd HHmmss 68fd80b8-ac23-4960-955f-603af0ffcd4b "
        StringBuffer ts = new StringBuffer();
        // A new formatter is built on each call, so it uses the current default time zone and
        // locale and is never shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HHmmss");
        Date d = new Date();
        ts.append(sdf.format(d));
        ts.append(" ");
        ts.append(UUID.randomUUID().toString());
        ts.append(" ");
        // Expected length is 15 for "yyyyMMdd HHmmss" + 1 space + 36 for the UUID + 1 space = 53;
        // any other length makes the whole payload drop to an empty array.
        if (ts.length() != 53) // 时间戳的长度是固定的，如果发现不对就丢弃
            return new byte[0];
        byte[] prefix = ByteUtil.toBytes(ts.toString());
        // The output is exactly prefix length + data length, e.g. 53 + 10 = 63 bytes for a 10-byte
        // payload.
        byte[] out = new byte[prefix.length + data.length];
        System.arraycopy(prefix, 0, out, 0, prefix.length);
        System.arraycopy(data, 0, out, prefix.length, data.length);
        return out;
    }
}
