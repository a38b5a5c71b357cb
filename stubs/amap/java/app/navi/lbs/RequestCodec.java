// Stand-in for the map SDK's request encoding and signing. The vendor's body encryption and
// signature scheme are not part of this build: bodies go out as they are and the signature is
// empty.
package app.navi.lbs;

import android.content.Context;

public class RequestCodec {
    public static byte[] encode(String version, byte[] body) {
        return body;
    }

    public static String sign(Context context, String timestamp, String query) {
        return "";
    }
}
