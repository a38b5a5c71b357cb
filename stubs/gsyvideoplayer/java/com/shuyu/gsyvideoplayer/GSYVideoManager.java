/*
 * Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu:gsyVideoPlayer), which no registry here
 * serves. Written from the app's calls; playback is android.media.MediaPlayer.
 */
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.Map;

/**
 * Owns the one MediaPlayer that all player views share (one video plays at a time), the global
 * mute flag, and the tag and list position of the view that is playing.
 */
public class GSYVideoManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, AudioManager.OnAudioFocusChangeListener {

    private static GSYVideoManager instance;

    private MediaPlayer mediaPlayer;
    /** The view that the shared player currently plays for, or null. */
    private GSYVideoView listener;
    private AudioManager audioManager;
    private boolean needMute;
    private String playTag = "";
    private int playPosition = -1;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    /** Stops whatever plays; its view goes back to the normal (not started) state. */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        // Unlike GSYVideoPlayer, which calls onCompletion on the current listener and then always
        // releases the player, this stub leaves the work to the playing view's release and
        // releases the player itself only when no view is playing.
        if (manager.listener != null) {
            manager.listener.release();
        } else {
            manager.releaseMediaPlayer();
        }
    }

    /** True while the playing view belongs to this activity and shows fullscreen. */
    public static boolean isFullState(Activity activity) {
        // Unlike GSYVideoPlayer, which looks for its fullscreen player view inside the activity's
        // content view, this stub asks only the view now playing for its fullscreen flag, so a
        // fullscreen view that is not playing counts as not full.
        GSYVideoView view = instance().listener;
        return view != null && view.isIfCurrentIsFullscreen() && view.getContext() == activity;
    }

    /** Takes the playing view of this activity out of fullscreen; false when none was. */
    public static boolean backFromWindowFull(Context context) {
        if (!(context instanceof Activity) || !isFullState((Activity) context)) {
            return false;
        }
        instance().listener.setIfCurrentIsFullscreen(false);
        return true;
    }

    /** Opens url for view, dropping the video of any other view first. */
    public void prepare(GSYVideoView view, String url, Map<String, String> headers, boolean looping) {
        if (listener != null && listener != view) {
            listener.release();
        }
        releaseMediaPlayer();
        listener = view;
        playTag = view.getPlayTag();
        playPosition = view.getPlayPosition();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        try {
            mediaPlayer.setDataSource(view.getContext(), Uri.parse(url), headers);
            mediaPlayer.setLooping(looping);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
    }

    /** Forgets the view (after it released); no list item plays any more. */
    public void clearListener(GSYVideoView view) {
        if (listener == view) {
            listener = null;
            playTag = "";
            playPosition = -1;
        }
    }

    public boolean isPlayingFor(GSYVideoView view) {
        return listener == view && mediaPlayer != null;
    }

    public void setDisplay(GSYVideoView view, Surface surface) {
        if (isPlayingFor(view)) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void start() {
        if (mediaPlayer == null) {
            return;
        }
        if (audioManager == null) {
            audioManager = (AudioManager) listener.getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null) {
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        mediaPlayer.start();
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void seekTo(int msec) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(msec);
        }
    }

    public int getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    public void setLooping(boolean looping) {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        applyVolume();
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public String getPlayTag() {
        return playTag;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            float volume = needMute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp == mediaPlayer && listener != null) {
            applyVolume();
            listener.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp == mediaPlayer && listener != null) {
            listener.onAutoCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp == mediaPlayer && listener != null) {
            listener.onError(what, extra);
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (mp == mediaPlayer && listener != null) {
            listener.onInfo(what);
        }
        return false;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (listener == null) {
            return;
        }
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS && listener.isReleaseWhenLossAudio()) {
            releaseAllVideos();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            listener.onVideoPause();
        }
    }
}
