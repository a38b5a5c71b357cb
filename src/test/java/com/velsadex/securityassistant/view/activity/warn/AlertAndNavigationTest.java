/*
 * Drives the alert screen and the walking navigation screen end to end under Robolectric, against
 * a stub HTTP server that starts once for the class and is shared by every test. Each test logs in
 * through the real login screen. It then builds the alert from a push body or from separate
 * extras, taps through to navigation, and fakes location, permissions, ringer mode and media
 * through Robolectric shadows. Delayed UI work runs only when a test idles the main looper, so the
 * helpers advance looper time explicitly. Effects on the server side are checked by posting forms
 * straight to the stub server under a second guard account.
 */
package com.velsadex.securityassistant.view.activity.warn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.app.MyApplication;
import com.velsadex.securityassistant.view.activity.login.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.ui.dialog.NotDangerousDialog;
import app.ui.dialog.ProcessEventDialog;
import app.ui.dialog.RemarkDialog;
import app.ui.dialog.SimpleMessageDialog;
import stubserver.StubServer;

/** The incoming alert and the walking navigation to its event, against the stub server and the map stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlertAndNavigationTest {
    /**
     * Set before any test runs and stopped after all of them; its port() builds every URL handed
     * to the app, to ShadowMediaPlayer and to post.
     */
    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = host.Jobs.serve();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Runs the queued main-looper tasks while moving the looper clock forward by ms, which lets
     * posted and delayed UI work such as countdowns finish inside a test.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void tap(View v) {
        idle(600); // past the fast-click guard
        // performClick returns true only when a click listener handled the click, so this assert
        // also fails when the view has no listener attached.
        assertTrue(v.performClick());
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Builds and fully sets up a new login screen, enters the credentials, taps the button, then
     * waits through host.Jobs.waitFor until that screen is finishing.
     */
    static void login(String user, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etUsername.setText(user);
        login.etPassword.setText(password);
        tap(login.btnLogin);
        host.Jobs.waitFor(() -> login.isFinishing());
    }

    /** Another guard's phone claims the event at the server. */
    static void claimedByAnotherGuard(String eventId) throws Exception {
        // Logs in over HTTP as guard02 and reads the token from the reply's data object; if data
        // or token is absent, the chained calls throw rather than fail an assert.
        String token = post("service_passwd_login", "user_name=guard02&passwd=guard456")
                .getAsJsonObject("data").get("token").getAsString();
        // The test requires reply code 0 here, so the event is already held by the second account
        // when the navigation screen later acts on it.
        assertEquals(0, post("service_check_event_status", "token=" + token + "&event_id=" + eventId).get("code").getAsInt());
    }

    /**
     * Posts a form to the stub server and returns the reply parsed as one JSON object. Calling
     * setDoOutput on a connection left at the default method makes HttpURLConnection send a POST
     * with the form as its body. The form is written exactly as given, without URL encoding.
     */
    static JsonObject post(String service, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + service).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // try-with-resources closes the reader and its stream; an HTTP error status makes
        // getInputStream throw IOException, which fails the test.
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /**
     * Builds an alert intent from separate extras instead of a JSON body, with camera_coord as a
     * float array in longitude, latitude order: {116.3948f, 39.9098f} later gives an end point at
     * latitude 39.9098 and longitude 116.3948.
     */
    static Intent testPush(String eventId, String name, float[] coord) {
        return new Intent(app(), AnswerWarningCallActivity.class).putExtra("event_id", eventId).putExtra("event_name", name)
                .putExtra("camera_id", "c107").putExtra("camera_name", "食堂门口").putExtra("url", "")
                .putExtra("start_time", "2026.12.13 01:00").putExtra("poster_url", "").putExtra("camera_coord", coord);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Location granted, GPS on, the device standing at the given place. */
    static void deviceAt(double lat, double lng) {
        // Grants both location permissions on the application shadow, so the navigation screen
        // passes its location permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // GPS is switched on here; the last test switches it off to reach the GPS dialog instead.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        // The start point asserted later, at latitude 39.9075, comes from this last known
        // location.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    static WarningNavigationActivity openNavigation(Intent intent) {
        // setup() runs create, start and resume. The one-second idle then lets work posted during
        // startup, such as route planning, run before the caller asserts.
        WarningNavigationActivity wna = Robolectric.buildActivity(WarningNavigationActivity.class, intent).setup().get();
        idle(1000);
        return wna;
    }

    /** Drags the video panel down until the full-screen video opens; returns that screen. */
    static Activity pullPanelDown(WarningNavigationActivity wna) {
        // Drains every earlier started-for-result intent, so the peek inside the drag loop only
        // sees one started by this gesture.
        while (shadowOf(wna).getNextStartedActivityForResult() != null) { }
        // All motion events share this down time and use later event times, so the view sees one
        // continuous drag.
        long t = android.os.SystemClock.uptimeMillis();
        float x = wna.refresh.getWidth() / 2f;
        wna.refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, 10, 0));
        // Moves 20 px per step from y=20 down to at most y=600, which is 30 moves at most. It
        // stops as soon as the panel has started an activity for result.
        for (int y = 20; y <= 600 && shadowOf(wna).peekNextStartedActivityForResult() == null; y += 20) {
            wna.refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        wna.refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 700, android.view.MotionEvent.ACTION_UP, x, 600, 0));
        // Robolectric never launches a started activity by itself, so the fullscreen screen is
        // built by hand from the captured intent after checking its request code 1 and its target
        // class.
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(wna).peekNextStartedActivityForResult();
        assertEquals(1, next.requestCode);
        assertEquals(FullscreenWarningVideoActivity.class.getName(), next.intent.getComponent().getClassName());
        Activity fullscreen = Robolectric.buildActivity(FullscreenWarningVideoActivity.class, next.intent).setup().get();
        idle(100);
        return fullscreen;
    }


    @Test
    public void pushAlertRingsThenCheckNavigatesAndFinishReportsTheEvent() throws Exception {
        login("guard01", "guard123");
        AudioManager am = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // Normal ringer mode with a nonzero notification volume is the case where the alert must
        // play sound. The other tests use vibrate and silent modes, where mediaPlayer stays null.
        am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        am.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 5, 0);
        // ShadowMediaPlayer only knows a data source once it is registered: the live stream with
        // 600000 ms and the default alarm ringtone with 3000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:" + server.port() + "/live/c103.m3u8"),
                new ShadowMediaPlayer.MediaInfo(600000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The second push carries a stream url and camera_coord as a JSON array [longitude,
        // latitude]; the navigation end point is later checked at latitude 39.9088.
        String body = "{\"extra\":{\"event_id\":\"e002\",\"event_name\":\"人员聚集\",\"camera_name\":\"操场东侧\",\"camera_id\":\"c103\","
                + "\"url\":\"http://127.0.0.1:" + server.port() + "/live/c103.m3u8\",\"start_time\":\"2026.12.13 02:00\","
                + "\"camera_coord\":[116.3991,39.9088]}}";
        // The first push has only an id, a name and a camera name, with no url or coordinates.
        String first = "{\"extra\":{\"event_id\":\"e001\",\"event_name\":\"区域入侵\",\"camera_name\":\"北门入口\"}}";
        org.robolectric.android.controller.ActivityController<AnswerWarningCallActivity> controller = Robolectric.buildActivity(
                AnswerWarningCallActivity.class, new Intent(app(), AnswerWarningCallActivity.class).putExtra("body", first)).setup();
        AnswerWarningCallActivity alert = controller.get();
        idle(100);
        assertEquals("区域入侵", alert.tvWarningEventValue.getText().toString());
        // With a single alert received, the counter stays hidden.
        assertEquals(View.GONE, alert.tvCounter.getVisibility());
        assertTrue(alert.mediaPlayer.isPlaying());
        assertTrue(alert.mediaPlayer.isLooping());
        Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // a second push reaches the alert on top, as the system delivers it to a singleTop activity
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP, app().getPackageManager().getActivityInfo(
                new android.content.ComponentName(app(), AnswerWarningCallActivity.class), 0).launchMode);
        // newIntent on the same controller delivers the intent to the existing instance's
        // onNewIntent. That is why the same alert object now shows the second event and a count of
        // two.
        controller.newIntent(new Intent(app(), AnswerWarningCallActivity.class).putExtra("body", body));
        idle(100);
        assertEquals("人员聚集", alert.tvWarningEventValue.getText().toString());
        assertEquals("操场东侧", alert.tvMonitorLocationValue.getText().toString());
        assertEquals("共2条预警", alert.tvCounter.getText().toString());

        // Checking the warning must finish the alert and start the navigation screen, which the
        // test then builds from the captured intent.
        tap(alert.llCheckWarning);
        assertTrue(alert.isFinishing());
        Intent next = shadowOf(alert).getNextStartedActivity();
        assertEquals(WarningNavigationActivity.class.getName(), next.getComponent().getClassName());

        // Location is set up before openNavigation, so the screen finds permission, an enabled
        // provider and a position when it is created.
        deviceAt(39.9075, 116.3972);
        WarningNavigationActivity wna = openNavigation(next);
        assertEquals("人员聚集", wna.tvWarning.getText().toString());
        // The map view must be the first child of the root layout.
        assertTrue(wna.flRoot.getChildAt(0) == wna.mapView);
        assertEquals(39.9088, wna.endPoint.getLatitude(), 1e-4);
        assertEquals(39.9075, wna.startPoint.getLatitude(), 1e-4);
        assertTrue(wna.isNavigating);
        // Waits until the panel's player is playing the stream registered above.
        host.Jobs.waitFor(() -> wna.player.isInPlayingState());

        Activity fullscreen = pullPanelDown(wna);
        tap(fullscreen.findViewById(R.id.tv_finish_processing));
        // Activity results are not delivered automatically under Robolectric. The test replays the
        // for-result intent together with the fullscreen screen's result code into the navigation
        // screen by hand.
        shadowOf(wna).receiveResult(shadowOf(wna).getNextStartedActivityForResult().intent,
                shadowOf(fullscreen).getResultCode(), null);
        // Right after the finish result arrives, the outer finish button must show its loading
        // state.
        assertTrue(wna.btnFinishProcessingOuter.loading);
        host.Jobs.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("操场东侧", text(sheet, R.id.tv_location));
        // The submit button of the sheet starts disabled; the remark is filled in before submit is
        // tapped.
        assertFalse(sheet.findViewById(R.id.btn_submit).isEnabled());
        tap(sheet.findViewById(R.id.tv_remark));
        // Tapping the remark field opens a RemarkDialog, which is then the latest dialog.
        RemarkDialog remark = (RemarkDialog) ShadowDialog.getLatestDialog();
        remark.remarkInput.setText("已到现场");
        tap(remark.findViewById(R.id.dialog_remark_save_tv));
        // Saving copies the entered remark back into the sheet's remark field.
        assertEquals("已到现场", text(sheet, R.id.tv_remark));
        tap(sheet.findViewById(R.id.btn_submit));
        ProcessEventDialog processing = wna.processingDialog;
        tap(processing.findViewById(R.id.submit_btn));
        // The test waits for processing status 4 after submitting.
        host.Jobs.waitFor(() -> processing.status == 4);
        // Six seconds of looper time runs past the delay after success, after which the navigation
        // screen must be finishing.
        idle(6000);
        assertTrue(wna.isFinishing());
    }

    @Test
    public void testPushExtrasCountEventsAndRouteToTheirFloatCoordinates_claimedEventShowsWhoHasIt() throws Exception {
        login("guard01", "guard123");
        AudioManager am = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // In vibrate mode no media player is created, but the vibrator runs.
        am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        org.robolectric.android.controller.ActivityController<AnswerWarningCallActivity> controller =
                Robolectric.buildActivity(AnswerWarningCallActivity.class, testPush("e006", "打架斗殴", new float[]{116.3962f, 39.9079f})).setup();
        AnswerWarningCallActivity alert = controller.get();
        assertEquals("打架斗殴", alert.tvWarningEventValue.getText().toString());
        assertTrue(alert.mediaPlayer == null);
        assertTrue(shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals(View.GONE, alert.tvCounter.getVisibility());
        // The same e007 push is delivered twice after e006: three deliveries, two distinct ids.
        // Because the counter text must contain 2, the repeated id is not counted again.
        controller.newIntent(testPush("e007", "区域入侵", new float[]{116.3948f, 39.9098f})).resume();
        controller.newIntent(testPush("e007", "区域入侵", new float[]{116.3948f, 39.9098f})).resume();
        assertEquals("区域入侵", alert.tvWarningEventValue.getText().toString());
        assertEquals(View.VISIBLE, alert.tvCounter.getVisibility());
        assertTrue(alert.tvCounter.getText().toString().contains("2"));

        tap(alert.llCheckWarning);
        deviceAt(39.9075, 116.3972);
        WarningNavigationActivity wna = openNavigation(shadowOf(alert).getNextStartedActivity());
        // The tolerance of 1e-4 absorbs float rounding of the pushed coordinates, since 39.9098f
        // is not exactly 39.9098.
        assertEquals(39.9098, wna.endPoint.getLatitude(), 1e-4);
        assertEquals(116.3948, wna.endPoint.getLongitude(), 1e-4);
        assertTrue(wna.isNavigating);

        // The event is claimed at the server before the ignore action, so the navigation screen's
        // request meets an event someone else holds.
        claimedByAnotherGuard("e007");
        Activity fullscreen = pullPanelDown(wna);
        tap(fullscreen.findViewById(R.id.tv_ignore_processing));
        shadowOf(wna).receiveResult(shadowOf(wna).getNextStartedActivityForResult().intent,
                shadowOf(fullscreen).getResultCode(), null);
        // The ignore button stays loading while the request runs and must be cleared once the
        // message dialog appears.
        assertTrue(wna.btnIgnoreProcessingOuter.loading);
        host.Jobs.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SimpleMessageDialog);
        assertFalse(wna.btnIgnoreProcessingOuter.loading);
        SimpleMessageDialog taken = (SimpleMessageDialog) ShadowDialog.getLatestDialog();
        assertEquals("该事件由其他人处理中", taken.titleView.getText().toString());
        assertEquals("处理结果正在提交中，请稍后前往处理列表中查看", taken.descriptionView.getText().toString());

        // Back opens an exit dialog. Its go-on button only closes the dialog, and the screen
        // finishes only after ivBack and the known button.
        wna.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        tap(exit.findViewById(R.id.btn_go_on));
        assertFalse(exit.isShowing());
        assertFalse(wna.isFinishing());
        tap(wna.ivBack);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_known));
        assertTrue(wna.isFinishing());
    }

    @Test
    public void ignoreOnTheAlertRoutesOn_ignoreOnNavigationSendsNotDangerous() throws Exception {
        login("guard01", "guard123");
        ((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // Here camera_coord is a string holding a JSON array, unlike the array and float[] forms
        // in the other tests. It still yields an end point at latitude 39.9102.
        String body = "{\"extra\":{\"event_id\":\"e009\",\"event_name\":\"翻越围墙\",\"camera_name\":\"北门入口\",\"camera_id\":\"c102\","
                + "\"camera_coord\":\"[116.3969,39.9102]\"}}";
        AnswerWarningCallActivity alert = Robolectric.buildActivity(AnswerWarningCallActivity.class,
                new Intent(app(), AnswerWarningCallActivity.class).putExtra("body", body)).setup().get();
        idle(100);
        host.Jobs.assertAnimations(alert);
        // drawn under the transparent status bar: the bar config turns fitsSystemWindows off
        assertEquals(0, alert.findViewById(android.R.id.content).getPaddingTop());
        assertTrue(alert.mediaPlayer == null);
        assertFalse(shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // Ignore on the alert finishes it and must still start some next screen; only the presence
        // of that intent is checked.
        tap(alert.tvIgnore);
        assertTrue(alert.isFinishing());
        host.Jobs.assertAnimations(alert);
        Intent routed = shadowOf(alert).getNextStartedActivity();
        assertNotNull(routed); // as the splash would route a logged-in user on

        deviceAt(39.9075, 116.3972);
        // The navigation screen is opened with the alert's parsed event as the serializable
        // event_object extra, the same key the events list uses for unhandled rows.
        WarningNavigationActivity wna = openNavigation(new Intent(app(), WarningNavigationActivity.class)
                .putExtra("event_object", alert.warningEvent.copy()));
        assertEquals(39.9102, wna.endPoint.getLatitude(), 1e-4);
        // Ignore on the navigation screen opens the NotDangerousDialog directly, without the
        // fullscreen video step.
        tap(wna.btnIgnoreProcessingOuter);
        host.Jobs.waitFor(() -> wna.resultDialog != null && wna.resultDialog.isShowing());
        NotDangerousDialog result = wna.resultDialog;
        tap(result.findViewById(R.id.submit_btn));
        host.Jobs.waitFor(() -> result.status == 4);
        idle(6000);
        assertTrue(wna.isFinishing());
        // the server took it as handled the second way: another check now says it is done
        claimedCheck("e009");
    }

    /**
     * Logs in as guard02 and requires code 1 with a message that starts with the handled prefix.
     * This is the opposite of claimedByAnotherGuard, which requires code 0 for an event that is
     * still open.
     */
    static void claimedCheck(String eventId) throws Exception {
        String token = post("service_passwd_login", "user_name=guard02&passwd=guard456")
                .getAsJsonObject("data").get("token").getAsString();
        JsonObject reply = post("service_check_event_status", "token=" + token + "&event_id=" + eventId);
        assertEquals(1, reply.get("code").getAsInt());
        assertTrue(reply.get("msg").getAsString().startsWith("该事件已处理"));
    }

    @Test
    public void onlyRequiredPermissionsBlock_badCoordinatesGiveNoRoute() throws Exception {
        login("guard01", "guard123");
        Intent intent = new Intent(app(), WarningNavigationActivity.class);
        // Without deviceAt the location permissions are missing, so the map is never created and a
        // permission request is recorded instead.
        WarningNavigationActivity denied = Robolectric.buildActivity(WarningNavigationActivity.class, intent).setup().get();
        assertTrue(denied.mapView == null);
        String[] asked = shadowOf(denied).getLastRequestedPermission().requestedPermissions;
        // Answers the recorded request with every permission denied, by calling the screen's own
        // result handler.
        int[] results = new int[asked.length];
        java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
        denied.onRequestPermissionsResult(19530, asked, results);
        // The denial shows an AlertDialog, and its negative button must finish the screen.
        android.app.AlertDialog settings = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        settings.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertTrue(denied.isFinishing());

        WarningNavigationActivity optionalDenied = Robolectric.buildActivity(WarningNavigationActivity.class, intent).setup().get();
        deviceAt(39.9075, 116.3972); // the user allows location only: storage and phone state stay denied
        // Only entries 0 and 1 flip to granted while the rest stay denied. This relies on the
        // screen putting the two location permissions first in its requested array.
        results[0] = results[1] = android.content.pm.PackageManager.PERMISSION_GRANTED;
        optionalDenied.onRequestPermissionsResult(19530, asked, results);
        // With location granted, the map is created even though the remaining permissions were
        // refused.
        assertTrue(optionalDenied.mapView != null);
        assertFalse(optionalDenied.isFinishing());

        // The alert is only constructed, never set up; parseCoord is called without any lifecycle
        // step.
        AnswerWarningCallActivity alert = Robolectric.buildActivity(AnswerWarningCallActivity.class).get();
        // parseCoord returns null for a non-numeric entry or a one-element array. For {116.4f,
        // 39.9f} it returns the array with latitude at index 1.
        assertTrue(alert.parseCoord("[\"x\", 39.9]") == null);
        assertTrue(alert.parseCoord(new float[]{116.4f}) == null);
        assertEquals(39.9f, alert.parseCoord(new float[]{116.4f, 39.9f})[1], 0f);
        // With GPS off, the screen asks through a dialog before it creates the map.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        WarningNavigationActivity noCoord = openNavigation(new Intent(app(), WarningNavigationActivity.class)
                .putExtra("event_object", new com.velsadex.securityassistant.model.bean.response.WarningEventListData.WarningEvent()));
        assertTrue(noCoord.mapView == null); // the GPS dialog asks first; navigation goes on without it
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertTrue(noCoord.mapView != null);
        assertTrue(noCoord.endPoint == null);
        assertFalse(noCoord.isNavigating);
    }
}
