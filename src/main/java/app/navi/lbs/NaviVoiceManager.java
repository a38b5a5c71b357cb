/*
 * Speaks navigation guidance text as a navigation listener. At construction it chooses between the
 * AliTts engine and a pair of local engines (TtsPlayer and OfflineTts). The constructor loads TTS
 * settings from the "tts_config" preferences and ArgUtils into the static TtsConfig. It then
 * either initialises AliTts and returns early, or builds the local engines and sends a statistics
 * entry. Of the listener callbacks, only onGetNavigationText(int, String) speaks, onStopNavi
 * cancels speech, and arrival and the end of emulated navigation sync statistics; every other
 * callback is empty. releaseResources tears the audio and engines down, clears the static instance
 * and saves the compose counter.
 */
package app.navi.lbs;

import app.util.ArgUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alibaba.mit.alitts.AliTts;
import com.alibaba.mit.alitts.CommonUtils;
import com.alibaba.mit.alitts.ICallback;
import com.amap.api.col.n3.iv;
import com.amap.api.navi.MyNaviListener;
import com.amap.api.navi.NaviSetting;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.AmapCarLocation;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviPath;
import com.autonavi.ae.guide.model.NaviCongestionInfo;
import com.autonavi.tbt.TrafficFacilityInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class NaviVoiceManager implements MyNaviListener {
    /**
     * Cleared to null by releaseResources.
     */
    public static NaviVoiceManager instance;
    /**
     * True only when the AliTts class was found, a non-empty device id was obtained and
     * initialisation did not throw. It selects the engine in speaking, cancelling and release.
     */
    public boolean useAliTts = false;
    /**
     * When false, onGetNavigationText still speaks texts of type 4 and skips every other type.
     */
    public boolean playTts = true;
    /**
     * Holds the AliTts instance on that path and is cast at each use.
     */
    public Object aliTtsEngine;
    public Context context;
    /**
     * Sent as "device_id" in the AliTts configuration. If all three lookups leave it empty, AliTts
     * is not used.
     */
    public String deviceId = "";
    public boolean receiverRegistered = false;
    /**
     * Serialises the teardown in releaseResources.
     */
    public final Object lock = new Object();
    /**
     * On connectivity broadcasts, pushes the current network state into AliTts through
     * refreshNetworkStatus.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                NaviVoiceManager.refreshNetworkStatus(NaviVoiceManager.this);
            }
        }
    };
    /**
     * Together with offlineTtsEngine, stays null on the AliTts path.
     */
    public TtsPlayer voicePlayer = null;
    public AudioOutput audioOutput;
    public OfflineTts offlineTtsEngine;
    /**
     * Records which local engine spoke last, so a switch first stops the other one.
     */
    public boolean usingOfflineVoice = false;

    /**
     * Works on the application context, so the manager holds no reference to the caller's context.
     */
    public NaviVoiceManager(Context context) {
        this.context = context.getApplicationContext();
        this.audioOutput = new AudioOutput(this.context);
        // Restores the counters from earlier runs; releaseResources writes composeCount back.
        TtsConfig.composeCount = ArgUtils.readInt(this.context, "tts_compose_count", 0);
        TtsConfig.statisticsRate = ArgUtils.readInt(this.context, "tts_statistics_rate", 1);
        TtsConfig.statisticsEnabled = this.context.getSharedPreferences("tts_config", 0).getBoolean("tts_statistics_able", false);
        if (this.context.getSharedPreferences("tts_config", 0).getBoolean("tts_ali_able", false)) {
            String key = ArgUtils.readString(this.context, "t_a_i");
            String secret = ArgUtils.readString(this.context, "t_a_s");
            // The key pair is replaced only when both stored values are non-empty; otherwise
            // TtsConfig keeps what it already held.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(secret)) {
                TtsConfig.accessKeyId = key;
                TtsConfig.accessKeySecret = secret;
            }
        }
        // The flag defaults to true, so the AliTts path is tried unless it has been switched off.
        if (context.getSharedPreferences("tts_config", 0).getBoolean("tts_new_able", true)) {
            try {
                // This probes whether the AliTts library is present. If it is absent, useAliTts
                // stays false and the local players are used.
                Class.forName("com.alibaba.mit.alitts.AliTts");
                // Each later source is tried only when the earlier ones gave an empty id.
                this.deviceId = DeviceInfo.getDeviceId(this.context);
                if (TextUtils.isEmpty(this.deviceId)) {
                    this.deviceId = DeviceInfo.getAlternateDeviceId(this.context);
                }
                if (TextUtils.isEmpty(this.deviceId)) {
                    this.deviceId = DeviceInfo.getFallbackDeviceId(this.context);
                }
                this.useAliTts = !TextUtils.isEmpty(this.deviceId);
            } catch (ClassNotFoundException ignored) {
            }
            if (this.useAliTts) {
                try {
                    this.aliTtsEngine = AliTts.GetInstance();
                    String ttsVersion = ((AliTts) this.aliTtsEngine).getVersion();
                    String prevVersion = ArgUtils.readString(this.context, "tts_version");
                    // Assets are copied only when the engine version differs from the stored one.
                    // The stored version is updated only after a successful copy, so a failed copy
                    // is retried on the next construction.
                    if (!TextUtils.equals(ttsVersion, prevVersion) && CommonUtils.copyAssetsData(this.context)) {
                        ArgUtils.writeString(this.context, "tts_version", ttsVersion);
                    }
                    // The model path and buildTtsConfig's JSON string both go to initialize.
                    String modelPath = CommonUtils.getModelPath(this.context) + "/tts";
                    ((AliTts) this.aliTtsEngine).initialize(new ICallback() {
                    }, modelPath, buildTtsConfig());
                    // On the AliTts path, voicePlayer and offlineTtsEngine stay null and no
                    // statistics entry is sent. If setup throws, the local players below are used.
                    return;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    this.useAliTts = false;
                }
            }
        }
        this.voicePlayer = new TtsPlayer(this.context);
        this.voicePlayer.setAudioOutput(this.audioOutput);
        this.offlineTtsEngine = OfflineTts.getInstance(this.context);
        try {
            // Failures to build or send this entry are printed, and construction still finishes.
            StatisticsEntry entry = new StatisticsEntry(this.context, "navi", "7.2.0", "O009");
            JSONObject json = new JSONObject();
            json.put("amap_navi_ttsversion", "1");
            entry.setContent(json.toString());
            StatisticsReporter.report(entry, this.context);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {
    }

    @Override
    public final void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
    }

    @Override
    public final void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {
    }

    @Override
    public final void carProjectionChange(AmapCarLocation amapCarLocation) {
    }

    @Override
    public final void hideCross() {
    }

    @Override
    public final void hideLaneInfo() {
    }

    @Override
    public final void hideModeCross() {
    }

    @Override
    public final void notifyParallelRoad(int status) {
    }

    /**
     * Throwables from the sync are printed, so the callback never throws.
     */
    @Override
    public final void onArriveDestination() {
        try {
            TtsConfig.syncStatistics(this.context);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public final void onArrivedWayPoint(int wayId) {
    }

    @Override
    public final void onCalculateRouteFailure(int errorInfo) {
    }

    @Override
    public final void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
    }

    @Override
    public final void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
    }

    @Override
    public final void onCalculateRouteSuccess(int[] routeIds) {
    }

    @Override
    public final void onEndEmulatorNavi() {
        try {
            TtsConfig.syncStatistics(this.context);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * A type-4 text bypasses playTts. Any other text is dropped while playTts is false.
     */
    @Override
    public final void onGetNavigationText(int type, String text) {
        new StringBuilder("mUserAliTTs = ").append(this.useAliTts).append("; isPlayTTS = ").append(this.playTts)
                .append("; start play:").append(text);
        if (!this.playTts && type != 4) {
            return;
        }
        // The output is marked as playing before either engine is chosen.
        this.audioOutput.playing = true;
        if (this.useAliTts) {
            // Speech starts only when syncStatistics returns false. composeCount counts every text
            // on this path, spoken or not.
            if (!TtsConfig.syncStatistics(this.context)) {
                ((AliTts) this.aliTtsEngine).startTts("1", "101", text);
            }
            ++TtsConfig.composeCount;
            return;
        }
        // If either local engine is null, nothing is spoken.
        if (this.voicePlayer != null && this.offlineTtsEngine != null) {
            // The offline engine is used only when all four conditions hold. Otherwise the player
            // is used.
            if (this.offlineTtsEngine.ready && NaviSetting.isUseOfflineVoice() && OfflineVoiceStatus.dataLoaded && OfflineVoiceStatus.engineLoaded) {
                // Stopping the output first keeps the two engines from overlapping. Example: after
                // offline speech, the next online text stops offlineTtsEngine, speaks through
                // voicePlayer, and clears the flag.
                if (!this.usingOfflineVoice) {
                    this.audioOutput.stop();
                }
                this.offlineTtsEngine.speak(text);
                this.usingOfflineVoice = true;
            } else {
                if (this.usingOfflineVoice) {
                    this.offlineTtsEngine.stop();
                }
                this.voicePlayer.speak(text);
                this.usingOfflineVoice = false;
            }
        }
    }

    @Override
    public final void onGetNavigationText(String text) {
    }

    @Override
    public final void onGpsOpenStatus(boolean enabled) {
    }

    @Override
    public final void onGpsSignalWeak(boolean weak) {
    }

    @Override
    public final void onInitNaviFailure() {
    }

    @Override
    public final void onInitNaviSuccess() {
    }

    @Override
    public final void onInnerNaviInfoUpdate(InnerNaviInfo innerNaviInfo) {
    }

    @Override
    public final void onInnerNaviInfoUpdate(InnerNaviInfo[] infos) {
    }

    @Override
    public final void onLocationChange(AMapNaviLocation aMapNaviLocation) {
    }

    @Override
    public final void onNaviInfoUpdate(NaviInfo naviInfo) {
    }

    @Override
    public final void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {
    }

    @Override
    public final void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {
    }

    @Override
    public final void onPlayRing(int type) {
    }

    @Override
    public final void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public final void onReCalculateRouteForYaw() {
    }

    @Override
    public final void onSelectRouteId(int routeId) {
    }

    @Override
    public final void onServiceAreaUpdate(AMapServiceAreaInfo[] serviceAreaInfos) {
    }

    @Override
    public final void onStartNavi(int type) {
    }

    /**
     * Cancels any speech in progress when navigation stops.
     */
    @Override
    public final void onStopNavi() {
        this.cancelSpeech();
    }

    @Override
    public final void onSuggestChangePath(long fromId, long toId, int changeType, String reason) {
    }

    @Override
    public final void onTrafficStatusUpdate() {
    }

    @Override
    public final void onUpdateNaviPath() {
    }

    @Override
    public final void onUpdateTmcStatus(NaviCongestionInfo naviCongestionInfo) {
    }

    @Override
    public final void showCross(AMapNaviCross aMapNaviCross) {
    }

    @Override
    public final void showLaneInfo(AMapLaneInfo aMapLaneInfo) {
    }

    @Override
    public final void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {
    }

    @Override
    public final void showModeCross(AMapModelCross aMapModelCross) {
    }

    @Override
    public final void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
    }

    @Override
    public final void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
    }

    @Override
    public final void updateBackupPath(NaviPath[] paths) {
    }

    @Override
    public final void updateCameraInfo(AMapNaviCameraInfo[] cameraInfos) {
    }

    @Override
    public final void updateIntervalCameraInfo(AMapNaviCameraInfo start, AMapNaviCameraInfo end, int status) {
    }

    /**
     * Under the lock, it stops and releases the audio track, clears the queue, shuts the player
     * down and releases the active engine path. After the lock, it clears the static instance and
     * saves composeCount.
     */
    public final void releaseResources() {
        synchronized (this.lock) {
            this.audioOutput.playing = false;
            AudioTrack audioTrack = this.audioOutput.audioTrack;
            if (audioTrack != null) {
                // Pending audio is flushed before the track is released. The field is then nulled.
                audioTrack.flush();
                this.audioOutput.audioTrack.release();
                this.audioOutput.audioTrack = null;
            }
            this.audioOutput.clearQueue();
            iv player = this.audioOutput.player;
            if (player.a == iv.a_2.a) {
                player.a = iv.a_2.b;
                player.b.destroy();
            }
            // On the AliTts path, a cancel request goes through startTts before release. The
            // receiver is unregistered only when flagged as registered. On the other path, each
            // local engine is released and nulled.
            if (this.useAliTts) {
                ((AliTts) this.aliTtsEngine).startTts("1", "101", "<cache>:<cancel>");
                ((AliTts) this.aliTtsEngine).release();
                if (this.receiverRegistered) {
                    this.context.unregisterReceiver(this.connectivityReceiver);
                    this.receiverRegistered = false;
                }
            } else {
                if (this.voicePlayer != null) {
                    this.voicePlayer.release();
                    this.voicePlayer = null;
                }
                if (this.offlineTtsEngine != null) {
                    this.offlineTtsEngine.destroy();
                    this.offlineTtsEngine = null;
                }
            }
        }
        // apply() saves composeCount asynchronously, so the counter survives into the next
        // construction.
        NaviVoiceManager.instance = null;
        int composeCount = TtsConfig.composeCount;
        SharedPreferences.Editor editor = this.context.getSharedPreferences("tts_config", 0).edit();
        editor.putInt("tts_compose_count", composeCount);
        editor.apply();
    }

    /**
     * Builds the JSON string passed to AliTts.initialize. Several keys and values, including
     * TtsConfig's stored key pair, pass through TextCodec.decode first. targetHost is added only
     * when ServerConfig.hostMode is 1. On a JSONException, the entries put before it are still
     * returned.
     */
    public final String buildTtsConfig() {
        JSONObject json = new JSONObject();
        try {
            json.put("url", "wss://nls-gateway-inner.aliyuncs.com:443/ws/v1");
            json.put(TextCodec.decode("IYWtfaWQ="), TextCodec.decode(TtsConfig.accessKeyId));
            json.put(TextCodec.decode("MYWtfc2VjcmV0"), TextCodec.decode(TtsConfig.accessKeySecret));
            json.put(TextCodec.decode("MYXBwX2tleQ=="), TextCodec.decode("MMWFkM2JmOGE="));
            json.put(TextCodec.decode("Mc2RrX2NvZGU="), TextCodec.decode("QbnVpX3Nka19pbmM="));
            json.put(TextCodec.decode("IdG9rZW4="), TextCodec.decode("SODY5NWE1NzI3NGEzNGY1NjljNDE5MmQyN2QyMjllZmU="));
            if (ServerConfig.hostMode == 1) {
                json.put("targetHost", ServerConfig.targetHost);
            }
            json.put("device_id", this.deviceId);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        return json.toString();
    }

    public final void cancelSpeech() {
        // The shared output is stopped on either path.
        this.audioOutput.stop();
        // On the AliTts path it cancels with an empty string and returns. Otherwise only the
        // offline engine is stopped, if present.
        if (this.useAliTts) {
            ((AliTts) this.aliTtsEngine).cancelTts("");
            return;
        }
        if (this.offlineTtsEngine != null) {
            this.offlineTtsEngine.stop();
        }
    }

    /**
     * Rebuilds the player's track only when the rate changes and the output is not busy. In every
     * other case, including a null voicePlayer, nothing changes.
     */
    public final void setAudioSampleRate(int sampleRateInHz) {
        if (this.voicePlayer != null) {
            AudioOutput audioOut = this.voicePlayer.audioOutput;
            int currentSampleRate = audioOut.sampleRate;
            if (sampleRateInHz != currentSampleRate && !audioOut.busy) {
                audioOut.sampleRate = sampleRateInHz;
                // The buffer size is recomputed for mono 16-bit PCM at the new rate before the new
                // track is created.
                audioOut.bufferSize = AudioTrack.getMinBufferSize(audioOut.sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                if (audioOut.audioTrack != null) {
                    audioOut.audioTrack.flush();
                    audioOut.audioTrack.release();
                }
                // The new track gets the minimum buffer for the new rate. The old track is
                // released first.
                audioOut.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, audioOut.sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, audioOut.bufferSize, AudioTrack.MODE_STREAM);
                return;
            }
        }
    }

    /**
     * Takes the manager explicitly; the receiver passes its enclosing instance.
     */
    public static void refreshNetworkStatus(NaviVoiceManager naviVoiceManager) {
        try {
            ConnectivityManager manager = (ConnectivityManager) naviVoiceManager.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            // Status 1 means there is no active network or it is not connected, which is sent as
            // "broken"; otherwise "good" is sent. Exceptions are caught and printed.
            int status = networkInfo == null || !networkInfo.isConnected() ? 1 : 0;
            ((AliTts) naviVoiceManager.aliTtsEngine).setparamTts("networkstatus", status != 0 ? "broken" : "good");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
