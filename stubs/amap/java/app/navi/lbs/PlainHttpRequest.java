// Stand-in for the map SDK's plain HTTP request: the body goes to the url as it is.
package app.navi.lbs;

import android.content.Context;

import java.util.Map;

public class PlainHttpRequest extends HttpRequest {
    private final String url;

    public PlainHttpRequest(Context context, String url, byte[] body, Map<String, String> headers) {
        super(context, body, headers);
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
