// Stand-in for the map SDK's HTTP client: a plain HttpURLConnection. post sends the body with
// POST, otherwise GET; any failure answers null.
package app.navi.lbs;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpSender {
    public static HttpResponse send(boolean post, HttpRequest request) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(request.connectionTimeout);
            connection.setReadTimeout(request.soTimeout);
            if (request.headers != null) {
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                if (request.body != null) {
                    out.write(request.body);
                }
                out.close();
            }
            HttpResponse response = new HttpResponse();
            response.serverTag = String.valueOf(connection.getResponseCode());
            response.serverInfo = connection.getHeaderField("Server");
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    body.write(buffer, 0, count);
                }
                in.close();
            }
            response.body = body.toByteArray();
            return response;
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
