// Stand-in for the map SDK's HTTP request type: a POST of a body to a url with extra headers.
package app.navi.lbs;

import android.content.Context;

import java.util.Map;

public abstract class HttpRequest {
    public final Context context;
    public final byte[] body;
    public final Map<String, String> headers;
    public int connectionTimeout = 15000;
    public int soTimeout = 15000;

    public HttpRequest(Context context, byte[] body, Map<String, String> headers) {
        this.context = context;
        this.body = body;
        this.headers = headers;
    }

    /** The url the request goes to. */
    public abstract String getUrl();

    public void setConnectionTimeout(int millis) {
        connectionTimeout = millis;
    }

    public void setSoTimeout(int millis) {
        soTimeout = millis;
    }
}
