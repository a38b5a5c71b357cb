/*
 * Drives the home screen end to end under Robolectric against a stub server that is started once
 * for the whole class. Each test logs in by typing credentials on the login screen, follows the
 * Intent that login starts into the home activity, and waits until three tiles are loaded. Helpers
 * let the main looper run while replies arrive from other threads, lay out recycler views at a
 * fixed size so their view holders exist, and flatten the visible text of a view tree into one
 * "|"-joined string for compact asserts. Every login overwrites the static controller, so it
 * refers to the latest home activity.
 */
package com.velsadex.securityassistant.view.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.app.MyApplication;
import com.velsadex.securityassistant.model.bean.response.CameraListData;
import androidx.recyclerview.widget.RecyclerView;
import com.velsadex.securityassistant.view.activity.login.LoginActivity;
import com.velsadex.securityassistant.view.activity.monitor.MonitorVideoActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


import app.util.ArgUtils;
import stubserver.StubServer;

/** The home screen's jobs, after a login through the login screen, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * Shared by every test; the failure test replaces it with a new instance on the same port, so
     * code must read this field again rather than keep an earlier copy.
     */
    static StubServer server;
    /**
     * Set by login; the tile video test uses it to pause and resume the home screen and deliver
     * results between the two.
     */
    static org.robolectric.android.controller.ActivityController<MainActivity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started before any test runs and stopped after all have run, so all tests share the same
        // server state.
        server = host.Jobs.serve();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the condition holds (or 5 s passed). */
    static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // The condition is checked before each step, for at most 250 steps of 20 ms looper time,
        // or 250 × 20 ms = 5 s. It never fails on timeout; callers assert afterwards. The real 10
        // ms sleep gives background threads time to post their replies.
        for (int i = 0; i < 250 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // One more idle runs whatever the last step posted, even when the condition already held,
        // so idleUntil(() -> true) simply flushes the looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in as the user would (school demo01 chosen), and opens the home screen it starts. */
    static MainActivity login(String user, String password) throws Exception {
        // Stored before the login screen is built so it starts with a school already chosen; the
        // name in this JSON is the first text the home screen shows.
        ArgUtils.put("school_obj", "{\"school_id\":\"s1001\",\"name\":\"示范第一中学\",\"unique_name\":\"demo01\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etUsername.setText(user);
        login.etPassword.setText(password);
        login.btnLogin.performClick();
        // The login screen finishing marks a successful login; only then has it recorded the
        // Intent for the home screen.
        idleUntil(() -> login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the recorded Intent so the home screen gets whatever extras login passed.
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        // The tests read position 0 as the warning tile, position 1 as the camera list tile and
        // position 2 as the home camera slot.
        idleUntil(() -> main.items != null && main.items.size() == 3);
        return main;
    }

    /**
     * Depth-first, in child order: a view that is not VISIBLE drops its whole subtree, and each
     * non-empty TextView adds its text followed by "|". For example, a visible group holding "A",
     * a gone "B" and "C" gives "A|C|".
     */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) sb.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /**
     * The list has no size in a test until measured, so it is measured and laid out at 320 × 2000
     * to bind holders for the first rows; a position that stays unbound gives no holder, and
     * reading its itemView throws.
     */
    static View row(MainActivity main, int position) throws Exception {
        main.rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        main.rv.layout(0, 0, 320, 2000);
        return main.rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Each call takes the next recorded Intent off the shadow's queue, or null when the activity
     * started nothing more.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeLoadsAndWarningTileOpensEvents() throws Exception {
        MainActivity main = login("guard01", "guard123");
        String screen = texts(main.getWindow().getDecorView());
        // The screen text is also the assert message, so a failure shows what was actually
        // displayed.
        assertTrue(screen, screen.startsWith("示范第一中学|预警统计|预警未处理|14|监控巡逻|12|南门入口|"));
        // pull to refresh reloads
        Object before = main.items.get(0);
        assertTrue(main.refresh.autoRefresh());
        // Also waits for the refresh state to return to None, so the later tap does not race the
        // refresh finishing.
        idleUntil(() -> main.items.get(0) != before && main.refresh.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
        assertTrue(main.items.get(0) != before);
        assertEquals(3, main.items.size());
        // the warning tile opens the events window on the untreated tab
        row(main, 0).performClick();
        Intent events = next(main);
        // Only the simple class name is compared, with everything up to the last dot removed.
        assertEquals("WarningEventsDialogActivity", events.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(1, events.getIntExtra("default_select_index", -1));
    }

    @Test
    public void cameraListPagesAndOpensCamera() throws Exception {
        MainActivity main = login("guard01", "guard123");
        // Position 1 is the camera list tile; its click creates the dialog kept in
        // cameraListDialog.
        row(main, 1).performClick();
        app.ui.dialog.CameraListDialog dialog = main.cameraListDialog;
        idleUntil(() -> dialog.cameraList.size() > 0);
        // The first page holds 10 cameras.
        assertEquals(10, dialog.cameraList.size());
        // With a 3000 px list, scrolling 3000 px reaches the bottom, which triggers loading the
        // next page.
        dialog.listView.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        dialog.listView.layout(0, 0, 320, 3000);
        dialog.listView.scrollBy(0, 3000);
        idleUntil(() -> dialog.cameraList.size() > 10);
        // The second page adds only 2, for 12 in all; a page shorter than 10 ends paging.
        assertEquals(12, dialog.cameraList.size());
        dialog.listView.scrollBy(0, 3000); // the last page was short: no more loads
        // The condition never holds here, so this waits the full 5 s before confirming no further
        // page was loaded.
        idleUntil(() -> dialog.cameraList.size() > 12);
        assertEquals(12, dialog.cameraList.size());
        // Back to the top so position 0 has a bound holder again.
        dialog.listView.scrollBy(0, -6000);
        dialog.listView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent camera = next(main);
        assertEquals(MonitorVideoActivity.class.getName(), camera.getComponent().getClassName());
        // The camera's location travels to the video screen as an extra.
        assertEquals("南门入口", camera.getStringExtra("warning_location"));
    }

    /**
     * Waits for the first page and lays the list out so rows can be tapped.
     */
    static app.ui.dialog.CameraListDialog listDialog(MainActivity main) throws Exception {
        app.ui.dialog.CameraListDialog dialog = main.cameraListDialog;
        idleUntil(() -> dialog.cameraList.size() > 0);
        dialog.listView.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        dialog.listView.layout(0, 0, 320, 3000);
        return dialog;
    }

    /**
     * Taps the tag view inside a row, not the row; in the add and change flows the tag is what
     * chooses the camera.
     */
    static void tapTag(app.ui.dialog.CameraListDialog dialog, int position) {
        dialog.listView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.detail_tag_tv).performClick();
    }

    @Test
    public void addChangeAndRemoveHomepageCamera() throws Exception {
        MainActivity main = login("guard02", "guard456");
        // guard02 starts with an empty home slot, a ToggleInfo placeholder at position 2.
        assertTrue(main.items.get(2) instanceof app.model.flags.ToggleInfo);
        // add: the empty slot opens the list in mode 1; a row's tag sets the camera
        row(main, 2).performClick();
        app.ui.dialog.CameraListDialog add = listDialog(main);
        tapTag(add, 1);
        // Waits both for the slot to hold a camera and for the list to close.
        idleUntil(() -> main.items.get(2) instanceof CameraListData.Camera && !add.isShowing());
        CameraListData.Camera added = (CameraListData.Camera) main.items.get(2);
        assertEquals(add.cameraList.get(1).camera_id, added.camera_id);
        assertTrue(!add.isShowing());
        // The slot change is followed by a reload; checking after it shows the choice survived the
        // server round trip.
        idleUntil(() -> !main.loading && main.refresh.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
        assertEquals(added.camera_id, ((CameraListData.Camera) main.items.get(2)).camera_id);
        // change: the tile's options, then another camera from the list in mode 2
        row(main, 2).findViewById(R.id.play_iv).performClick();
        // Tapping the tile's play view opens the options dialog kept in mainScreenDialog.
        app.ui.dialog.CameraSelectDialog options = main.mainScreenDialog;
        assertTrue(options.isShowing());
        // Lets the dialog's show finish before its button is tapped.
        idleUntil(() -> true);
        options.findViewById(R.id.secondaryActionButton).performClick();
        app.ui.dialog.CameraListDialog change = listDialog(main);
        tapTag(change, 3);
        // Read right after the tap so the later wait compares against the camera actually picked.
        String changed = change.cameraList.get(3).camera_id;
        idleUntil(() -> changed.equals(((CameraListData.Camera) main.items.get(2)).camera_id));
        assertEquals(changed, ((CameraListData.Camera) main.items.get(2)).camera_id);
        idleUntil(() -> !main.loading && main.refresh.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
        // remove: the slot comes back, also after a reload
        row(main, 2).findViewById(R.id.play_iv).performClick();
        app.ui.dialog.CameraSelectDialog remove = main.mainScreenDialog;
        // The primary button removes the camera from the slot.
        remove.findViewById(R.id.primaryActionButton).performClick();
        idleUntil(() -> main.items.size() == 3 && main.items.get(2) instanceof app.model.flags.ToggleInfo);
        assertTrue(main.items.get(2) instanceof app.model.flags.ToggleInfo);
        // A direct reload proves the removal is kept by the server, not just in the local list.
        main.reload();
        idleUntil(() -> !main.loading);
        assertTrue(main.items.get(2) instanceof app.model.flags.ToggleInfo);
    }

    @Test
    public void warningStatisticsDialog() throws Exception {
        MainActivity main = login("guard01", "guard123");
        // Tapping the label opens the statistics dialog kept in warningStatisticsDialog.
        main.tvWarningStatistics.performClick();
        app.ui.dialog.WarningStatisticsDialog dialog = main.warningStatisticsDialog;
        // The pager becomes visible only once statistics have loaded.
        idleUntil(() -> dialog.viewPager.getVisibility() == View.VISIBLE);
        View decor = dialog.getWindow().getDecorView();
        assertTrue(texts(decor).startsWith("预警统计|近24小时|近7日|近30日|"));
        // second tab, then a cell
        String tab = dialog.timeQuantums.get(1).name;
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        decor.findViewsWithText(found, tab, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        assertEquals(1, dialog.selectedIndex);
        // The range label shows the selected time quantum's range.
        assertEquals(dialog.timeQuantums.get(1).range, dialog.rangeView.getText().toString());
        idleUntil(() -> true);
        RecyclerView grid = (RecyclerView) decor.findViewById(R.id.statisticsRecyclerView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 320, 2000);
        // The first cell opens events filtered by that cell's action and the selected time
        // quantum.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent events = next(main);
        assertEquals(dialog.actionDataManager.get(0).action_id, events.getStringExtra("action_id"));
        assertEquals(dialog.timeQuantums.get(1).type, events.getStringExtra("time_quantum_type"));
        // Relayout and a jump to page 1 without animation, then a flush, exercise the pager after
        // the events screen opened.
        grid.requestLayout();
        dialog.viewPager.setCurrentItem(1, false);
        idleUntil(() -> true);
        // a reply without time quantums: the error state
        dialog.onStatisticsLoaded(new com.velsadex.securityassistant.model.bean.response.WarningStatisticsData());
        idleUntil(() -> true);
        // Only the failure message and the retry label are visible in the stateful layout.
        assertEquals(main.getString(R.string.load_failure) + "|" + main.getString(R.string.click_to_retry) + "|", texts(dialog.statefulLayout));
    }

    @Test
    public void drawerPagesVersionAndLogout() throws Exception {
        MainActivity main = login("guard01", "guard123");
        // Tapping the school name opens the drawer.
        main.tvSchool.performClick();
        // Calling computeScroll in the condition moves the drawer's slide on each step, since no
        // frames are drawn in the test.
        idleUntil(() -> { main.drawer.computeScroll(); return main.drawer.isDrawerOpen(android.view.Gravity.START); }); // frames slide it in
        assertTrue(main.drawer.isDrawerOpen(android.view.Gravity.START));
        assertEquals("示范第一中学", main.tvSchoolNameInDrawer.getText().toString());
        // The version label starts with V and a digit.
        assertTrue(main.tvCurrentVersion.getText().toString().matches("V\\d.*"));
        main.tvPrivacyPolicy.performClick();
        // Each link opens the web screen with its own address in the web_url extra.
        assertEquals("https://security.app.example/user_privacy_protocol", next(main).getStringExtra("web_url"));
        main.tvServiceAgreement.performClick();
        assertEquals("https://security.app.example/service_protocol", next(main).getStringExtra("web_url"));
        main.btnLogout.performClick();
        app.ui.dialog.LogoutDialog logout = main.logoutDialog;
        assertTrue(logout.isShowing());
        idleUntil(() -> true);
        logout.findViewById(R.id.dialog_logout_confirm_tv).performClick();
        // The dialog closes once logout completes.
        idleUntil(() -> !logout.isShowing());
        assertTrue(!logout.isShowing());
        // The launcher Intent is recorded on the application, not on the home activity.
        Intent start = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(start.hasCategory(Intent.CATEGORY_LAUNCHER));
        // Logout leaves the stored token as an empty string.
        assertEquals("", ArgUtils.getToken());
    }

    @Test
    public void testPushButton() throws Exception {
        MainActivity main = login("guard01", "guard123");
        // showTestButton is already true for guard01.
        assertTrue(main.showTestButton);
        row(main, 2).findViewById(R.id.event_name_tv).performClick();
        idleUntil(() -> true);
        // For guard01 the tap starts no screen.
        assertEquals(null, next(main));
        // the test account gets the event back and the alert screen opens
        MainActivity qa = login("qa_account", "qa123456");
        row(qa, 2).performClick();
        app.ui.dialog.CameraListDialog add = listDialog(qa);
        // The empty slot is filled with the first camera before its event name is tapped.
        tapTag(add, 0);
        idleUntil(() -> qa.items.get(2) instanceof CameraListData.Camera);
        idleUntil(() -> !qa.loading && qa.refresh.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
        row(qa, 2).findViewById(R.id.event_name_tv).performClick();
        Intent[] alert = new Intent[1];
        // The array lets the lambda keep the Intent it found; the wait ends when any Intent
        // appears.
        idleUntil(() -> (alert[0] = next(qa)) != null);
        assertEquals(com.velsadex.securityassistant.view.activity.warn.AnswerWarningCallActivity.class.getName(), alert[0].getComponent().getClassName());
        assertNotNull(alert[0].getStringExtra("event_id"));
    }

    @Test
    public void notificationPrompt() throws Exception {
        // Notifications are disabled before login so the home screen shows its prompt on start.
        shadowOf((android.app.NotificationManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MainActivity main = login("guard01", "guard123");
        // The prompt is the latest dialog shown.
        android.app.AlertDialog prompt = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("通知未开启"));
        prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
        // The positive button opens this app's details settings.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next(main).getAction());
    }

    /**
     * Depth-first search for the first view with the id whose own and ancestors' visibility are
     * all VISIBLE; null when none, which lets waits detect an error view being shown.
     */
    static View visible(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = visible(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The server goes down: refresh, first load and logout fail; it comes back and retry works. */
    @Test
    @SuppressWarnings("unchecked")
    public void failedLoadsAndLogoutRetry() throws Exception {
        MainActivity main = login("guard01", "guard123");
        int port = server.port();
        // The stub's private token map is copied before stopping, then put into the restarted
        // server, so the token from this login is still accepted when retrying.
        java.lang.reflect.Field tokens = StubServer.class.getDeclaredField("tokens");
        tokens.setAccessible(true);
        java.util.Map<Object, Object> known = new java.util.HashMap<>((java.util.Map<Object, Object>) tokens.get(server));
        server.stop();
        MainActivity failed;
        app.ui.dialog.LogoutDialog logout;
        try {
            // A refresh with the server down shows a network toast on the existing screen.
            main.refresh.autoRefresh();
            idleUntil(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
            assertEquals(main.getString(R.string.network_exception) + "|", texts(org.robolectric.shadows.ShadowToast.getLatestToast().getView()));
            // A fresh home screen without an Intent, whose first load fails and shows the error
            // state.
            failed = Robolectric.buildActivity(MainActivity.class).setup().get();
            idleUntil(() -> visible(failed.state, R.id.state_error_ternary) != null);
            assertEquals("出错了|服务器繁忙，请稍后点击重试|点击重试|", texts(failed.state));
            failed.btnLogout.performClick();
            logout = failed.logoutDialog;
            logout.findViewById(R.id.dialog_logout_confirm_tv).performClick();
            // An effectively final copy, since the lambda cannot capture a variable assigned
            // inside the try.
            app.ui.dialog.LogoutDialog shown = logout;
            idleUntil(() -> visible(shown.statefulLayout, R.id.state_error_ternary) != null);
            assertEquals("出错了|服务器繁忙，请稍后点击重试|点击重试|", texts(logout.statefulLayout));
            assertTrue(logout.isShowing());
        } finally {
            // Restarted on the same port in finally, so the app's server address works again even
            // after a failed assert.
            server = StubServer.start(port);
            ((java.util.Map<Object, Object>) tokens.get(server)).putAll(known);
        }
        // Tapping retry on the home error state loads the tiles.
        visible(failed.state, R.id.state_error_ternary).performClick();
        idleUntil(() -> failed.refresh.getVisibility() == View.VISIBLE);
        assertEquals(3, failed.items.size());
        // Retry on the logout dialog's error state completes the logout.
        visible(logout.statefulLayout, R.id.state_error_ternary).performClick();
        app.ui.dialog.LogoutDialog retried = logout;
        idleUntil(() -> !retried.isShowing());
        assertEquals("", ArgUtils.getToken());
    }

    /**
     * Starts the player on tile 2 and waits for player state 2. Play position 2 shows the shared
     * video manager is playing for the tile at that adapter position.
     */
    static void play(MainActivity main) throws Exception {
        com.velsadex.securityassistant.view.widget.player.SimpleListPlayer player = row(main, 2).findViewById(R.id.video_player_gsyplayer);
        player.findViewById(R.id.start).performClick();
        idleUntil(() -> player.getCurrentState() == 2);
        assertTrue(main.isCameraPlaying());
        assertEquals(2, com.shuyu.gsyvideoplayer.GSYVideoManager.instance().getPlayPosition());
    }

    @Test
    public void tileVideoPlaysStopsAndOpensFullScreen() throws Exception {
        MainActivity main = login("guard01", "guard123");
        String url = "http://127.0.0.1:" + server.port() + "/live/c101.m3u8";
        // Registers the tile's stream address with a 60000 ms duration and no prepare delay so the
        // shadow player can prepare it.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(url),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        play(main);
        // scrolled off: released
        main.rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        main.rv.layout(0, 0, 320, 100);
        main.rv.scrollBy(0, 2000);
        main.rv.scrollBy(0, -2000);
        assertTrue(com.shuyu.gsyvideoplayer.GSYVideoManager.instance().getPlayPosition() < 0);
        // paused with the screen: released
        play(main);
        // Pausing the screen stops camera playback.
        controller.pause();
        assertTrue(!main.isCameraPlaying());
        controller.resume();
        // Resume reloads; waiting for it to settle keeps the next tap from racing the reload.
        idleUntil(() -> !main.loading && main.refresh.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
        // full screen opens the camera; the tiles rebind on return
        row(main, 2).findViewById(R.id.fullscreen).performClick();
        Intent full = next(main);
        assertEquals(MonitorVideoActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(url, full.getStringExtra("video_url"));
        int[] rebound = new int[1];
        // Counts any full or ranged change notification, so either form of rebinding is seen.
        main.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { rebound[0]++; }
            @Override public void onItemRangeChanged(int start, int count, Object payload) { rebound[0]++; }
        });
        controller.pause();
        // The result arrives between pause and resume, as when coming back from another screen.
        shadowOf(main).receiveResult(full, Activity.RESULT_OK, null);
        controller.resume();
        idleUntil(() -> rebound[0] > 0 && main.isCameraPlaying());
        assertTrue(rebound[0] > 0);
        assertTrue(main.isCameraPlaying());
    }
}
