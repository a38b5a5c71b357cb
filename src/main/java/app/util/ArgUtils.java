package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.http.retrofit.RetrofitClient;
import app.http.transfer.ProgressRequestBody;
import app.net.request.RequestBase;
import app.session.ActivityProvider;
import app.ui.AgreementSpan;
import app.network.Dispatcher;
import app.network.RequestFactory;
import net.sydalor.ResponseHolder;

import com.velsadex.securityassistant.app.MyApplication;
import com.velsadex.securityassistant.model.bean.response.CameraListData;
import com.velsadex.securityassistant.model.bean.response.SchoolListResponse;
import android.content.SharedPreferences;
import android.widget.Toast;
import com.amap.api.navi.AmapRouteActivity;
import org.json.JSONObject;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import app.navi.lbs.ByteUtil;
import app.navi.lbs.CharsetUtil;
import app.navi.lbs.ErrorReporter;
import app.navi.lbs.HttpRequest;
import app.navi.lbs.HttpResponse;
import app.navi.lbs.HttpSender;
import app.navi.lbs.NaviState;
import app.navi.lbs.PlainHttpRequest;
import app.navi.lbs.RequestCodec;
import app.navi.lbs.RouteResponse;
import app.navi.lbs.StatisticsReporter;
import app.navi.lbs.UploadConfig;

/**
 * Small helpers shared by the screens: request builders, the stored login session and settings,
 * intent and argument extras, dialogs, images and the device.
 */
public class ArgUtils {

    // ---- requests ----

    public static RequestFactory.Builder newRequestBuilder() {
        // A builder with no token parameter, for requests that need no login.
        return new RequestFactory.Builder();
    }

    /**
     * With withToken set, the stored login token is sent as the request parameter "token".
     */
    public static RequestFactory.Builder newRequestBuilder(boolean withToken) {
        RequestFactory.Builder builder = new RequestFactory.Builder();
        if (withToken) {
            // When no token is stored, getToken gives "", and that empty value is still sent.
            builder.addParam("token", getToken());
        }
        return builder;
    }

    /** The absolute URL of a backend service: the base URL followed by the service name. */
    public static String getServiceUrl(String service) {
        // No slash is added between the two parts, so one of them has to supply it.
        return RetrofitClient.baseUrl + service;
    }

    /** The request code kept in the request's tag; 0 when the tag holds none. */
    public static int getRequestCode(RequestBase request) {
        // A null request or a non-Integer tag both give 0.
        Object tag = request == null ? null : request.getTag();
        return tag instanceof Integer ? (Integer) tag : 0;
    }

    /**
     * An upload part for a File or byte[] payload, reporting its progress every interval ms;
     * null for any other payload.
     */
    public static RequestBody toRequestBody(Object payload, int interval, Dispatcher dispatcher, ResponseHolder task) {
        // File and byte[] payloads are both sent as application/octet-stream.
        MediaType type = MediaType.parse("application/octet-stream");
        RequestBody body;
        if (payload instanceof File) {
            body = RequestBody.create(type, (File) payload);
        } else if (payload instanceof byte[]) {
            body = RequestBody.create(type, (byte[]) payload);
        } else {
            return null;
        }
        // The wrapper reports the upload's progress to dispatcher for this task.
        return new ProgressRequestBody(body, interval, dispatcher, task);
    }

    // ---- stored session and settings ----

    public static String getToken() {
        return getString("token", "");
    }

    public static String getUserId() {
        return getString("uid", "");
    }

    public static String getAccount() {
        return getString("username", "");
    }

    /** The school chosen on the school code screen, or null. */
    public static SchoolListResponse.School getSchool() {
        // An empty stored value gives null without reaching the JSON parser.
        String json = getString("school_obj", "");
        return TextUtils.isEmpty(json) ? null : RetrofitClient.getGson().fromJson(json, SchoolListResponse.School.class);
    }

    /** The chosen school's id, null while no school is chosen. */
    public static String getSchoolId() {
        SchoolListResponse.School school = getSchool();
        return school == null ? null : school.school_id;
    }

    /** Stores a setting; null removes it. */
    public static void put(String key, Object value) {
        SpUtils.saveValue(MyApplication.getAppContext(), key, value);
    }

    public static String getString(String key, String defaultValue) {
        return SpUtils.getStringValue(MyApplication.getAppContext(), key, defaultValue);
    }

    // ---- extras ----

    public static String getString(Intent intent, String key) {
        return intent.getStringExtra(key);
    }

    public static String getString(Bundle bundle, String key) {
        // A null bundle gives null instead of throwing.
        return bundle == null ? null : bundle.getString(key);
    }

    // ---- screens ----

    /** The main screen (the tracked ActivityProvider), or null while it is not open. */
    public static <T extends Activity> T getMainActivity() {
        ArrayList<Activity> activities = MyApplication.getInstance().getActivities();
        if (activities != null) {
            // Returns the first ActivityProvider in list order. The cast to T is unchecked, so a
            // caller that expects a different type fails where it uses the result.
            for (Activity activity : activities) {
                if (activity instanceof ActivityProvider) {
                    return (T) activity;
                }
            }
        }
        return null;
    }

    /** Centres a dialog at four fifths of the screen width. */
    public static void setupDialog(Context context, Dialog dialog) {
        Window window = dialog.getWindow();
        // The multiply comes before the divide, so integer division keeps the most precision: 1080
        // px gives 1080 * 4 / 5 = 864 px.
        window.setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    /** Fades the views in (VISIBLE) or out (INVISIBLE). */
    public static void animateVisibility(boolean show, View[] views) {
        for (final View view : views) {
            if (view == null) {
                continue;
            }
            // Cancelling first stops a fade that is still running, so an earlier fade-out's end
            // action cannot hide a view that is now being shown.
            view.animate().cancel();
            if (show) {
                // The view must be visible before its alpha rises; each fade starts from the
                // current alpha, so a half-faded view carries on from there.
                view.setVisibility(View.VISIBLE);
                view.animate().alpha(1f).setDuration(200).start();
            } else {
                view.animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // INVISIBLE keeps the view's space in the layout, so the views around it
                        // do not move.
                        view.setVisibility(View.INVISIBLE);
                    }
                }).start();
            }
        }
    }

    public static void applyFont(TextView view, String fontPath) {
        CalligraphyUtils.applyFontToTextView(view.getContext(), view, fontPath);
    }

    /** Makes text[from, to) a link that opens url in the app's web page titled title. */
    public static void setLinkSpan(Context context, SpannableStringBuilder text, int from, int to, String title, String url) {
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either end of the range out of the link.
        text.setSpan(new AgreementSpan(context, url, title), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Loads url into view with rounded corners, showing placeholder until it arrives. */
    public static void loadImage(ImageView view, String url, int placeholder, int cornerRadius, boolean centerCrop) {
        // A failed load also shows the placeholder.
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder);
        // Glide applies transforms in order, so the corners are rounded on the image after it has
        // been cropped.
        options = centerCrop ? options.transform(new CenterCrop(), new RoundedCorners(cornerRadius))
                : options.transform(new RoundedCorners(cornerRadius));
        Glide.with(view).load(url).apply(options).into(view);
    }

    /** The colour of a detection action ("1" to "7", as its icon); grey for any other id. */
    public static int getColor(String actionId) {
        // Index i holds the colour for action id i + 1.
        int[] colors = {0xFFEF4B5F, 0xFFF5A623, 0xFFF8E71C, 0xFF7ED321, 0xFF00B8D4, 0xFF0066F7, 0xFF9013FE};
        // The length check matters: indexOf("") is 0 and "12" matches at 0, so without it those
        // ids would get the first colour. Such ids are swapped for "?", which is never found.
        int index = "1234567".indexOf(actionId == null || actionId.length() != 1 ? "?" : actionId);
        // Example: "3" gives index 2, which is 0xFFF8E71C. Null, "" and "8" give the grey.
        return index < 0 ? 0xFFC0C4CC : colors[index];
    }

    /** Sets the push state of one detection action of the camera with cameraId. */
    public static void updateCamera(String cameraId, String actionId, boolean push, CameraListData.Camera camera) {
        // The early return lets callers pass every camera of a list; only the one with cameraId
        // changes.
        if (!TextUtils.equals(cameraId, camera.camera_id) || camera.camera_detection_actions_active == null) {
            return;
        }
        // Every action with a matching id is updated, not only the first.
        for (CameraListData.CameraDetectionActionsActive action : camera.camera_detection_actions_active) {
            if (TextUtils.equals(actionId, action.action_id)) {
                action.updatePush(push);
            }
        }
    }

    // ---- device ----

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts; network location being on does not make this true.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** The sound of the incoming warning alert. */
    public static Uri getAlarmUri(Context context) {
        // The device's default alarm sound, not its notification sound.
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
    }

    /** The vibration of the incoming warning alert: one second on, one second off. */
    public static long[] getVibratePattern() {
        // The first entry is the wait before vibrating starts, so the alert begins at once.
        return new long[]{0, 1000, 1000};
    }

    // ---- the navigation engine's parts: upload channels, checksums, stored settings, route strategies, route server ----

    /** Preferences of the speech engine. */
    public static final String TTS_PREFS = "tts_config";
    /** Preferences of the navigation screen. */
    public static final String NAVI_PREFS = "navi_settings";

    public static final Map<String, UploadConfig> configs = new HashMap<String, UploadConfig>();

    /** The upload channel named target, made on first use. */
    public static synchronized UploadConfig getConfig(String target) {
        // Runs under the class lock, so two threads asking for the same target share one
        // UploadConfig.
        UploadConfig config = configs.get(target);
        if (config == null) {
            config = new UploadConfig(target);
            configs.put(target, config);
        }
        return config;
    }

    /**
     * Sets only these four fields. processor, writer, interval and cacheKey keep whatever they
     * held before.
     */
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
            // read gives -1 at the end of the file, which ends the loop.
            while ((count = in.read(buffer)) > 0) {
                md5.update(buffer, 0, count);
            }
            return toHex(md5.digest());
        } catch (Exception e) {
            // A missing or unreadable file, or a missing MD5 algorithm, gives null instead of an
            // exception.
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
            // Any failure gives null, so callers must handle a missing digest.
            return toHex(MessageDigest.getInstance("MD5").digest(ByteUtil.toBytes(text)));
        } catch (Exception e) {
            return null;
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // OR-ing with 0x100 forces three hex digits, and the first one is dropped. Example:
            // byte 0x0A becomes 0x10A, which is "10a", then "0a". This keeps every byte at two
            // characters.
            hex.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1));
        }
        return hex.toString();
    }

    public static int readInt(Context context, String key, int def) {
        // readInt, readString and writeString use the speech engine's file; getInt, getBoolean and
        // readFlag use the navigation screen's file.
        return context.getSharedPreferences(TTS_PREFS, Context.MODE_PRIVATE).getInt(key, def);
    }

    public static String readString(Context context, String key) {
        // A missing key gives "".
        return context.getSharedPreferences(TTS_PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void writeString(Context context, String key, String value) {
        // apply updates the in-memory value at once and writes to disk in the background.
        context.getSharedPreferences(TTS_PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return context.getSharedPreferences(NAVI_PREFS, Context.MODE_PRIVATE).getInt(key, def);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return context.getSharedPreferences(NAVI_PREFS, Context.MODE_PRIVATE).getBoolean(key, def);
    }

    public static boolean readFlag(Context context, String key, boolean def) {
        // Same file and result as getBoolean.
        return getBoolean(context, key, def);
    }

    /** Stores the mute choice where the navigation screen reads it on start. */
    public static void saveMuteMode(Context context, boolean muted) {
        // The static field reaches a navigation screen that is already open; the stored value
        // covers the next start.
        AmapRouteActivity.isMuteMode = muted;
        SharedPreferences.Editor editor = context.getSharedPreferences(NAVI_PREFS, Context.MODE_PRIVATE).edit();
        editor.putBoolean("SCALE_MUTA_CHANGE", muted).apply();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Bit 0 avoids highways and bit 1 congestion; several routes add 10. */
    public static int convertStrategy(boolean isMulti, boolean multipleRoute, boolean avoidHighSpeed, boolean avoidCongestion) {
        // Example: avoiding both highways and congestion gives 1 | 2 = 3.
        int strategy = (avoidHighSpeed ? 1 : 0) | (avoidCongestion ? 2 : 0);
        // With either multi flag set, that becomes 10 + 3 = 13.
        return isMulti || multipleRoute ? 10 + strategy : strategy;
    }

    /** Posts body to url with 20 s timeouts; null when the request failed. */
    public static HttpResponse request(Context context, String url, int requestType, byte[] body) {
        HttpRequest request = new PlainHttpRequest(context, url, body, null);
        // Connecting and each read may each take up to 20 s.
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
        // Milliseconds since the epoch, as decimal text.
        return String.valueOf(System.currentTimeMillis());
    }

    /** Reads the JSON reply: infocode, status, info and sort_weights; null when there is none. */
    public static RouteResponse parseResponse(HttpResponse response) {
        if (response == null || response.body == null) {
            return null;
        }
        try {
            // Text that is not JSON throws here and gives null.
            JSONObject json = new JSONObject(new String(response.body, CharsetUtil.DEFAULT));
            RouteResponse parsed = new RouteResponse();
            // The JSON "infocode" becomes status and the JSON "status" becomes errorCode. A
            // missing infocode gives -1.
            parsed.status = json.optInt("infocode", -1);
            parsed.errorCode = json.optInt("status", 0);
            parsed.message = json.optString("info");
            // A missing sort_weights stays null rather than "".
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
        // No reply is checked first, so it gives 2 and is never parsed.
        if (response == null) {
            return 2;
        }
        RouteResponse parsed = parseResponse(response);
        if (parsed == null) {
            return 19;
        }
        // 10000 returns before the report, so a successful answer is never reported.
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
