/*
 * Builds a URL query string with the keys in a fixed sorted order, so equal maps always produce
 * the same string.
 */
package app.navi.lbs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

public final class ParamHelper {
    /** key=value pairs joined by '&', sorted by key, both parts URL-encoded in UTF-8. */
    public static String toQueryString(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        try {
            // The TreeMap copy sorts the entries by key without changing the caller's map.
            for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                // A null value becomes an empty one; for example {b="x y", a=null} gives
                // "a=&b=x+y".
                String value = entry.getValue() == null ? "" : entry.getValue();
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Unreachable in practice, because every Java platform must support UTF-8.
            throw new AssertionError(e);
        }
        return query.toString();
    }
}
