package app.navi.lbs;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.amap.api.navi.AmapRouteActivity;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers of the navigation engine's parts: upload channels, checksums, stored settings, route
 * strategies and the route server's requests and replies.
 */
public final class ArgUtils {
    /** Preferences of the speech engine. */
    public static final String TTS_PREFS = "tts_config";
    /** Preferences of the navigation screen. */
    public static final String NAVI_PREFS = "navi_settings";

    public static final Map<String, UploadConfig> configs = new HashMap<String, UploadConfig>();

    /** The upload channel named target, made on first use. */
    public static synchronized UploadConfig getConfig(String target) {
        UploadConfig config = configs.get(target);
        if (config == null) {
            config = new UploadConfig(target);
            configs.put(target, config);
        }
        return config;
    }

    public static void initConfig(Context context, UploadConfig config, String category, int batchSize, int maxSize, String version) {
        config.category = category;
        config.batchSize = batchSize;
        config.maxSize = maxSize;
        config.version = version;
    }

    public static void submit(UploadConfig config) {
        StatisticsReporter.submit(config);
    }

    /** The MD5 of a file as lower-case hex, or null when it cannot be read. */
    public static String fileChecksum(String path) {
        InputStream in = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                md5.update(buffer, 0, count);
            }
            return toHex(md5.digest());
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /** The MD5 of the text's UTF-8 bytes as lower-case hex. */
    public static String digest(String text) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(ByteUtil.toBytes(text)));
        } catch (Exception e) {
            return null;
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1));
        }
        return hex.toString();
    }

    public static int readInt(Context context, String key, int def) {
        return context.getSharedPreferences(TTS_PREFS, 0).getInt(key, def);
    }

    public static String readString(Context context, String key) {
        return context.getSharedPreferences(TTS_PREFS, 0).getString(key, "");
    }

    public static void writeString(Context context, String key, String value) {
        context.getSharedPreferences(TTS_PREFS, 0).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return context.getSharedPreferences(NAVI_PREFS, 0).getInt(key, def);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return context.getSharedPreferences(NAVI_PREFS, 0).getBoolean(key, def);
    }

    public static boolean readFlag(Context context, String key, boolean def) {
        return getBoolean(context, key, def);
    }

    /** Stores the mute choice where the navigation screen reads it on start. */
    public static void saveMuteMode(Context context, boolean muted) {
        AmapRouteActivity.isMuteMode = muted;
        SharedPreferences.Editor editor = context.getSharedPreferences(NAVI_PREFS, 0).edit();
        editor.putBoolean("SCALE_MUTA_CHANGE", muted).apply();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Bit 0 avoids highways and bit 1 congestion; several routes add 10. */
    public static int convertStrategy(boolean isMulti, boolean multipleRoute, boolean avoidHighSpeed, boolean avoidCongestion) {
        int strategy = (avoidHighSpeed ? 1 : 0) | (avoidCongestion ? 2 : 0);
        return isMulti || multipleRoute ? 10 + strategy : strategy;
    }

    /** Posts body to url with 20 s timeouts; null when the request failed. */
    public static HttpResponse request(Context context, String url, int requestType, byte[] body) {
        HttpRequest request = new PlainHttpRequest(context, url, body, null);
        request.setConnectionTimeout(20000);
        request.setSoTimeout(20000);
        return HttpSender.send(true, request);
    }

    public static byte[] encode(String version, byte[] body) {
        return RequestCodec.encode(version, body);
    }

    public static String sign(Context context, String timestamp, String query) {
        return RequestCodec.sign(context, timestamp, query);
    }

    public static String timestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** Reads the JSON reply: infocode, status, info and sort_weights; null when there is none. */
    public static RouteResponse parseResponse(HttpResponse response) {
        if (response == null || response.body == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(new String(response.body, CharsetUtil.DEFAULT));
            RouteResponse parsed = new RouteResponse();
            parsed.status = json.optInt("infocode", -1);
            parsed.errorCode = json.optInt("status", 0);
            parsed.message = json.optString("info");
            parsed.sortWeights = json.optString("sort_weights", null);
            return parsed;
        } catch (Exception e) {
            return null;
        }
    }

    /** The server's info code is passed on as the route result code. */
    public static int toResultCode(RouteResponse parsed) {
        return parsed.status;
    }

    /**
     * -1 when the server answered 10000, 2 without a reply, 19 for a reply that is not JSON, the
     * converted info code otherwise (then also reported with the url).
     */
    public static int parseRawResultCode(String url, HttpResponse response) {
        if (response == null) {
            return 2;
        }
        RouteResponse parsed = parseResponse(response);
        if (parsed == null) {
            return 19;
        }
        if (parsed.status == 10000) {
            return -1;
        }
        ErrorReporter.reportRequest(NaviState.getContext(), url, parsed.message, response.serverTag, response.serverInfo, String.valueOf(parsed.errorCode));
        return toResultCode(parsed);
    }

    /** As parseRawResultCode; RequestCodec leaves replies as they are. */
    public static int parseEncodedResultCode(String url, HttpResponse response) {
        return parseRawResultCode(url, response);
    }
}
