// Stand-in for the map SDK's signed HTTP request: the key, time and signature parameters are added
// to the url's query.
package app.navi.lbs;

import android.content.Context;

import java.util.Map;

public class SignedHttpRequest extends HttpRequest {
    private final String url;
    private final Map<String, String> params;

    public SignedHttpRequest(Context context, String url, byte[] body, Map<String, String> headers, Map<String, String> params) {
        super(context, body, headers);
        this.url = url;
        this.params = params;
    }

    @Override
    public String getUrl() {
        return url + (url.indexOf('?') < 0 ? '?' : '&') + ParamHelper.toQueryString(params);
    }
}
