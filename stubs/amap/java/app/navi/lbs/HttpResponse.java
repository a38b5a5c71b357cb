// Stand-in for the map SDK's HTTP reply: the body, the HTTP status code as serverTag and the
// server's "Server" header as serverInfo.
package app.navi.lbs;

public class HttpResponse {
    public byte[] body;
    public String serverTag;
    public String serverInfo;
}
