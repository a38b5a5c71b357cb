package app.video.player;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.velsadex.securityassistant.model.bean.response.BaseResponse;
import com.velsadex.securityassistant.model.bean.response.UpdateVideoUrlResponseData;

import java.util.HashMap;
import java.util.Map;

import app.http.retrofit.RetrofitClient;
import app.model.config.AppUpdateInfo;
import app.mvp.presenter.RequestExecutor;
import app.util.ArgUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Stands between a player and the start of playback: play URLs expire after the server's
 * video_expire_time (seconds, stored at start-up), so a source older than that gets a fresh URL
 * for its related id (a camera id for live streams, else an event id) before it plays.
 */
public class PlayerInterceptor {

    public static final String SERVICE = "service_update_video_url";

    public final RequestExecutor presenter;
    /** When each play URL was first seen, as elapsedRealtime (screens build a new source per start). */
    public final Map<String, Long> obtainedAt = new HashMap<>();

    public PlayerInterceptor(RequestExecutor presenter) {
        this.presenter = presenter;
    }

    public boolean isExpired(AppUpdateInfo source) {
        long now = SystemClock.elapsedRealtime();
        Long since = obtainedAt.get(source.url);
        // A URL seen for the first time starts its clock and counts as fresh.
        if (since == null) {
            obtainedAt.put(source.url, now);
            return false;
        }
        long expireSeconds;
        try {
            expireSeconds = Long.parseLong(ArgUtils.getString("video_expire_time", "0"));
        } catch (NumberFormatException e) {
            // A missing or unreadable setting counts as 0, and 0 means URLs never expire.
            expireSeconds = 0;
        }
        // The setting is in seconds: 300 means expired once 300000 ms have passed since the URL
        // was first seen.
        return expireSeconds > 0 && now - since >= expireSeconds * 1000L;
    }

    /**
     * Runs play at once while the source's URL is fresh; otherwise first asks for a new URL
     * (source.url) and runs play on the main thread once the answer is in. A failed request
     * plays the old URL.
     */
    public void intercept(final AppUpdateInfo source, final Runnable play) {
        // An empty relatedId plays at once. isExpired is then never called, so such a URL is never
        // recorded.
        if (TextUtils.isEmpty(source.relatedId) || !isExpired(source)) {
            play.run();
            return;
        }
        final boolean isCameraId = source.live;
        Map<String, Object> params = new HashMap<>();
        params.put("token", ArgUtils.getToken());
        // The id is sent as camera_id for live sources and as event_id otherwise.
        params.put(isCameraId ? "camera_id" : "event_id", source.relatedId);
        presenter.initApi();
        presenter.api.getWithQuery(ArgUtils.getServiceUrl(SERVICE), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String body) {
                        BaseResponse<UpdateVideoUrlResponseData> response = RetrofitClient.getGson().fromJson(body,
                                new TypeToken<BaseResponse<UpdateVideoUrlResponseData>>() {
                                }.getType());
                        if (response != null && response.code == 0 && response.data != null) {
                            // The kind of id is set on the data before its URL is read.
                            response.data.setCameraId(isCameraId);
                            String url = response.data.getVideoUrl();
                            // An empty URL in the answer leaves the old one in place.
                            if (!TextUtils.isEmpty(url)) {
                                source.url = url;
                                // The new URL starts its own clock, keyed by that URL.
                                obtainedAt.put(url, SystemClock.elapsedRealtime());
                            }
                        }
                        // play runs once on every path: success, a refused answer, or the error
                        // handler below.
                        play.run();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        play.run();
                    }
                });
    }
}
