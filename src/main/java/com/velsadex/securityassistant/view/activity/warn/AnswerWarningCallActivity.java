/*
 * Shows a full-screen incoming-warning screen that rings and vibrates according to the ringer mode
 * and displays the event name, the camera name and a count of distinct events. Event data arrives
 * two ways: onMessage parses a push message's JSON body, and onResume reads intent extras. Both
 * fill one lazily created WarningEvent, raise newEventCount when the event id changes, and redraw
 * through refreshUi. Layout, background and view wiring come from the ViewPumpDelegate built in
 * getDelegate, which attachBaseContext already needs before onCreate. Back is ignored; the check
 * and ignore buttons call finish, which may route through the splash page.
 */
package com.velsadex.securityassistant.view.activity.warn;

import app.delegate.ActivityDelegate;
import app.http.transfer.ViewUtils;
import app.ui.base.BindingActivityDelegate;
import app.ui.base.ViewPumpDelegate;

import app.base.core.util.log.AppLogger;
import app.util.ClickUtils;
import app.util.ArgUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.app.MyApplication;
import com.velsadex.securityassistant.model.bean.response.WarningEventListData;
import com.velsadex.securityassistant.view.activity.SplashActivity;
import com.velsadex.securityassistant.view.widget.CheckWarningEntry;
import com.beldara.frame.ui.widget.StaticDrawableTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.message.UmengNotifyClickActivity;

import java.util.Locale;
import java.util.Set;

import me.jessyan.autosize.internal.CancelAdapt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerWarningCallActivity extends UmengNotifyClickActivity implements View.OnClickListener {

  public ViewPumpDelegate delegate;
  @BindView(R.id.tvWarningEventValue)
  public StaticDrawableTextView tvWarningEventValue;
  @BindView(R.id.tvMonitorLocationValue)
  public StaticDrawableTextView tvMonitorLocationValue;
  @BindView(R.id.llCheckWarning)
  public CheckWarningEntry llCheckWarning;
  @BindView(R.id.tvIgnore)
  public TextView tvIgnore;
  @BindView(R.id.tvCounter)
  public TextView tvCounter;
  public WarningEventListData.WarningEvent warningEvent;
  public MediaPlayer mediaPlayer;
  public Vibrator vibrator;
  /**
   * Counts changes of event id; both buttons reset it to zero.
   */
  public int newEventCount;
  /**
   * While true, finish may open the splash page and plays the slide-out animation; the check
   * button clears it.
   */
  public boolean returnToSplash = true;

  @Override
  public void attachBaseContext(Context newBase) {
    // This is the first use of getDelegate, before onCreate, so the delegate already exists when
    // the base context is wrapped.
    super.attachBaseContext(getDelegate().wrapBaseContext(newBase));
  }

  public final ViewPumpDelegate getDelegate() {
    if (delegate == null) {
      delegate = new ViewPumpDelegate(this, new BindingActivityDelegate() {
        // Reads the bound views, so binding must already be done when the delegate calls this.
        @Override
        public boolean restoreState(Bundle savedInstanceState) {
          dismissCall(AnswerWarningCallActivity.this);
          overridePendingTransition(R.anim.slide_in_bottom, R.anim.fade_out);
          llCheckWarning.setOnClickListener(AnswerWarningCallActivity.this);
          tvIgnore.setOnClickListener(AnswerWarningCallActivity.this);

          // Lift the ignore button above the navigation bar
          int navigationBarHeight = ImmersionBar.getNavigationBarHeight(AnswerWarningCallActivity.this);
          if (tvIgnore != null) {
            ViewGroup.LayoutParams layoutParams = tvIgnore.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams && navigationBarHeight > 0) {
              ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
              // For example, a 16 px margin with a 48 px navigation bar becomes 64 px; nothing
              // changes when the bar height is 0 or the params carry no margins.
              params.bottomMargin += navigationBarHeight;
              tvIgnore.setLayoutParams(params);
            }
          }
          llCheckWarning.startAnimation();

          return true;
        }

        @Override
        public Drawable getBackground(Activity activity) {
          return ContextCompat.getDrawable(activity, R.mipmap.bg_warning_call);
        }

        @Override
        public int getLayoutId() {
          return R.layout.activity_answer_warning_call;
        }

        @Override
        public void initViews() {
          // nop
        }
      });
    }

    return delegate;
  }

  /**
   * Never returns null: an empty event is created on first use, so field assignments never hit
   * null.
   */
  public final WarningEventListData.WarningEvent getWarningEvent() {
    if (warningEvent == null) {
      warningEvent = new WarningEventListData.WarningEvent();
    }

    return warningEvent;
  }

  public final void refreshUi() {
    // Does nothing while the views are not bound.
    if (tvWarningEventValue == null) {
      return;
    }

    if (warningEvent != null) {
      tvWarningEventValue.setText(warningEvent.event_name);
      tvMonitorLocationValue.setText(warningEvent.camera_name);
      updateCounter(newEventCount);
    } else {
      tvWarningEventValue.setText(null);
      tvMonitorLocationValue.setText(null);
      updateCounter(0);
    }
  }

  public final void updateAlerts() {
    final AudioManager am =
            (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    boolean shouldVibrate = false;
    boolean shouldSound = false;
    if (am != null) {
      // Silent mode gives no alert, vibrate mode gives vibration only, and normal mode gives both;
      // an unknown mode or a missing AudioManager also gives no alert.
      switch (am.getRingerMode()) {
        case AudioManager.RINGER_MODE_SILENT:
          break;
        case AudioManager.RINGER_MODE_VIBRATE:
          shouldVibrate = true;
          break;
        case AudioManager.RINGER_MODE_NORMAL:
          shouldSound = true;
          shouldVibrate = true;
          break;
      }
    }

    if (shouldSound) {
      // A player that is already ringing is left alone, so repeated calls do not restart the
      // sound; a stopped one is released and replaced.
      if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
        if (mediaPlayer != null) {
          mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        final MediaPlayer player = this.mediaPlayer;
        try {
          if (!player.isPlaying()) {
            Context context = getApplicationContext();
            Uri alarmUri = ArgUtils.getAlarmUri(context);
            player.setDataSource(context, alarmUri);
            final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // The alarm loops on the notification stream and starts only when that stream's volume
            // is above 0; otherwise the new player is kept but never started.
            if (audioManager != null && audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
              player.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
              player.setLooping(true);
              player.prepare();
              player.start();
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

    } else {
      if (mediaPlayer != null) {
        if (mediaPlayer.isPlaying()) {
          mediaPlayer.stop();
        }
        mediaPlayer.release();
      }
      mediaPlayer = null;
    }

    if (shouldVibrate) {
      // Vibration starts only when no vibrator is held; repeat index 0 loops the pattern until
      // cancel. A null service leaves the field null, so the next call tries again.
      if (vibrator == null) {
        long[] pattern = ArgUtils.getVibratePattern();
        final Vibrator v = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createWaveform(pattern, 0));
          } else {
            v.vibrate(pattern, 0);
          }
        }
        vibrator = v;
      }
    } else {
      // Stops vibration when it is no longer due, for example when the ringer was set to silent
      // before a new intent arrived.
      if (vibrator != null) {
        vibrator.cancel();
      }
      vibrator = null;
    }
  }

  @Override
  public void finish() {
    // For example, with one activity left and returnToSplash true, the screen finishes and
    // SplashActivity.startNextPage runs; after the check button, returnToSplash is false and only
    // a plain finish happens.
    if (MyApplication.getActivityCount() == 1 && returnToSplash) {
      // 若要从此页返回首页，需要切换到启动页
      super.finish();
      SplashActivity.startNextPage(this);
      returnToSplash = true;
    } else {
      super.finish();
    }

    // The slide-out exit animation is skipped when the check button opened the navigation screen.
    if (returnToSplash) {
      overridePendingTransition(R.anim.fade_in, R.anim.slide_out_bottom);
    }
  }

  @Override
  public Resources getResources() {
    ActivityDelegate delegate = getDelegate();
    Resources res = super.getResources();

    // Resources are adapted through ViewUtils unless the delegate's activity implements
    // CancelAdapt.
    if (!(delegate.activity instanceof CancelAdapt)) {
      ViewUtils.adaptResources(res);
    }

    return res;
  }

  @Override
  public Object getSystemService(@NonNull String name) {
    // updateAlerts gets the AudioManager through this override, so it comes from the application
    // context; other services come from the activity.
    if (Context.AUDIO_SERVICE.equals(name)) {

      return getApplicationContext().getSystemService(name);

    } else {
      return super.getSystemService(name);
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    ViewUtils.adaptWindow(getDelegate().activity);
  }

  @Override
  public void onBackPressed() {
    // back is ignored on this screen
  }

  @Override
  public void onClick(View v) {
    if (ClickUtils.isFastClick(v)) {
      return;
    }

    // The check button opens the event in WarningNavigationActivity and clears returnToSplash, so
    // finish skips the splash route and the exit animation; both buttons reset the counter.
    switch (v.getId()) {
      case R.id.llCheckWarning: {
        WarningNavigationActivity.start(this, warningEvent);
        returnToSplash = false;
        newEventCount = 0;
        finish();
      }
      break;
      case R.id.tvIgnore: {
        newEventCount = 0;
        finish();
      }
      break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getDelegate().onCreate(savedInstanceState);

    updateAlerts();
  }

  @Override
  public void onDestroy() {
    // Sound and vibration are stopped before the delegate is torn down, so neither outlives the
    // screen.
    if (mediaPlayer != null) {
      if (mediaPlayer.isPlaying()) {
        mediaPlayer.stop();
      }
      mediaPlayer.release();
    }
    mediaPlayer = null;

    if (vibrator != null) {
      vibrator.cancel();
    }
    vibrator = null;

    getDelegate().onDestroy();
    super.onDestroy();
  }

  @Override
  public void onMessage(Intent intent) {
    super.onMessage(intent);

    if (intent == null) {
      return;
    }

    // Expects a JSON body whose extra object holds the event fields; an empty body skips parsing
    // but still redraws.
    String message = intent.getStringExtra("body");
    if (!TextUtils.isEmpty(message)) {
      JSONObject messageObj;
      final String FIELD_EXTRA = "extra";
      try {
        messageObj = new JSONObject(message);
      } catch (JSONException e) {
        e.printStackTrace();
        refreshUi();
        return;
      }

      JSONObject extraObj;

      if (messageObj.has(FIELD_EXTRA)) {
        try {
          extraObj = messageObj.getJSONObject(FIELD_EXTRA);
        } catch (JSONException e) {
          e.printStackTrace();
          refreshUi();
          return;
        }
        // The old id is captured before it is overwritten: null then A raises the count to 1, A
        // then B raises it to 2, and A then A leaves it unchanged.
        final String originId;
        if (warningEvent != null) {
          originId = warningEvent.event_id;
        } else {
          originId = null;
        }
        getWarningEvent().event_id = readStringField(extraObj, "event_id");
        if (!isSameEvent(originId, getWarningEvent().event_id)) {
          newEventCount++;
        }
        getWarningEvent().event_name = readStringField(extraObj, "event_name");
        getWarningEvent().camera_name = readStringField(extraObj, "camera_name");
        getWarningEvent().url = readStringField(extraObj, "url");
        getWarningEvent().event_start_time = readStringField(extraObj, "start_time");
        getWarningEvent().poster_url = readStringField(extraObj, "poster_url");

        // A missing or unreadable camera_coord leads parseCoord to set null coordinates.
        Object coordObj = null;
        final String KEY_COORD = "camera_coord";
        if (extraObj.has(KEY_COORD)) {
          try {
            coordObj = extraObj.get(KEY_COORD);
          } catch (Exception e) {
            AppLogger.info("push参数" + KEY_COORD + "解析失败：" + e.getMessage());
          }
        }
        getWarningEvent().coord = parseCoord(coordObj);

        getWarningEvent().camera_id = readStringField(extraObj, "camera_id");
      }
    }

    refreshUi();
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);

    // Alerts are evaluated again for the new intent; a ringing player or a held vibrator keeps
    // running, and the extras are read in onResume.
    updateAlerts();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Extras are read again on every resume; seeing the same event id again leaves the count
    // unchanged.
    Bundle extras = getIntent().getExtras();
    final String originId;
    if (warningEvent != null) {
      originId = warningEvent.event_id;
    } else {
      originId = null;
    }
    if (extras != null) {
      boolean parsed = false;
      Set<String> keys = extras.keySet();
      for (String key : keys) {
        if ("event_id".equals(key)) {
          getWarningEvent().event_id = extras.getString(key);
        } else if ("event_name".equals(key)) {
          getWarningEvent().event_name = extras.getString(key);
        } else if ("camera_name".equals(key)) {
          getWarningEvent().camera_name = extras.getString(key);
        } else if ("url".equals(key)) {
          getWarningEvent().url = extras.getString(key);
        } else if ("start_time".equals(key)) {
          getWarningEvent().event_start_time = extras.getString(key);
        } else if ("poster_url".equals(key)) {
          getWarningEvent().poster_url = extras.getString(key);
        } else if ("camera_coord".equals(key)) {
          getWarningEvent().coord = parseCoord(extras.get(key));
        } else if ("camera_id".equals(key)) {
          getWarningEvent().camera_id = extras.getString(key);
        } else {
          // Unknown keys do not mark the extras as parsed, so a bundle with none of these keys
          // never changes the count.
          continue;
        }
        parsed = true;
      }
      if (parsed) {
        if (!isSameEvent(originId, getWarningEvent().event_id)) {
          newEventCount++;
        }
      }
    }
    refreshUi();
  }

  @Override
  public void onStart() {
    // The check entry animation runs only between onStart and onStop.
    llCheckWarning.startAnimation();
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
    llCheckWarning.cancelAnimation();
  }

  public static void dismissCall(AnswerWarningCallActivity activity) {
    activity.onCallEnd();
  }

  /**
   * Two null ids count as the same event; one null and one non-null id count as different.
   */
  public final boolean isSameEvent(String oldEvent, String newEvent) {
    if (oldEvent == null && newEvent == null) {
      return true;
    }
    if (oldEvent == null || newEvent == null) {
      return false;
    }
    return oldEvent.equals(newEvent);
  }

  public final void onCallEnd() {
  }

  /**
   * Takes the first two entries as floats, e.g. [120.1, 30.2] gives {120.1f, 30.2f}; fewer than
   * two entries or a non-numeric one gives null. Reads a JSON array, its string, or a float[].
   */
  public final float[] parseCoord(Object object) {
    if (object == null) {
      return null;
    }

    JSONArray json;
    try {
      if (object instanceof JSONArray) {
        json = (JSONArray) object;
      } else if (object instanceof String) {
        json = new JSONArray((String) object);
      } else if (object instanceof float[]) {
        // JSONArray's array constructor wraps each float element, so the parsing below applies to
        // it as well.
        json = new JSONArray(object);
      } else {
        return null;
      }
    } catch (JSONException e) {
      e.printStackTrace();
      return null;
    }

    if (json == null) {
      return null;
    }
    try {
      if (json.length() < 2) {
        return null;
      }

      Object item0 = json.get(0);
      Object item1 = json.get(1);
      // Entries are converted through toString, so numeric strings such as "30.2" parse as well as
      // plain numbers.
      return new float[] {Float.parseFloat(item0.toString()), Float.parseFloat(item1.toString())};
    } catch (JSONException | NumberFormatException e) {
      e.printStackTrace();
    }

    return null;
  }

  public final String readStringField(JSONObject source, String key) {
    String result = null;
    // A missing key gives null; a present value that is not a String is caught and logged with the
    // key and the message, and it also gives null.
    if (source.has(key)) {
      try {
        result = (String) source.get(key);
      } catch (Exception e) {
        AppLogger.info("push参数" + key + "解析失败：" + e.getMessage());
      }
    }

    return result;
  }

  public final void updateCounter(int count) {
    if (tvCounter != null) {
      // The counter appears only from the second distinct event on: 0 or 1 hides it, and 3 shows
      // the formatted text with 3.
      if (count <= 1) {
        ViewUtils.hide(tvCounter);
      } else {
        ViewUtils.show(tvCounter);
        tvCounter.setText(String.format(Locale.getDefault(), getString(R.string.warning_counter_format), count));
      }
    }
  }

}
