/*
 * Tests the full-screen camera screen under Robolectric after a login that types the school code,
 * then the credentials, following each started Intent from screen to screen. Before each test,
 * static click and state-view values are reset and every media source is made playable. One test
 * opens the screen from a home tile and checks mute, showing and hiding controls, renewing the
 * stream after a long pause, and going back. The other opens it by a long press in the camera list
 * and drives the detection settings switch through success, an error reply and closing
 * mid-request.
 */
package com.velsadex.securityassistant.view.activity.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.app.MyApplication;
import com.velsadex.securityassistant.model.bean.response.CameraListData;
import com.velsadex.securityassistant.view.activity.login.InputSchoolCodeActivity;
import com.velsadex.securityassistant.view.activity.login.LoginActivity;
import com.velsadex.securityassistant.view.activity.main.MainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.ui.dialog.CameraListDialog;
import app.util.ClickUtils;
import app.widget.state.helper.StateViewHelper;
import stubserver.StubServer;

/** Camera full screen and its detection settings panel, opened from the camera list after a login. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MonitorVideoActivityTest {
    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = host.Jobs.serve();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    MainActivity main;

    @Before
    public void freshProcess() {
        // Static values outlive a single test; resetting them makes each test start as a new
        // process would.
        ClickUtils.lastClickId = View.NO_ID;
        StateViewHelper.currentState = -1;
        // every stream address plays (the stub server serves no video)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 10));
    }

    /**
     * Some screens start from the application context, so both the activity's and the
     * application's queues are checked until either holds an Intent; the array carries it out of
     * the lambda.
     */
    static Intent next(final Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        host.Jobs.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                || (next[0] = shadowOf(from.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    static void later() {
        // Advances the main looper by 600 ms of looper time, running anything posted or delayed
        // within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** School code demo01 and guard01 logging in, as typed; returns the home screen. */
    MainActivity login() throws Exception {
        InputSchoolCodeActivity school = Robolectric.buildActivity(InputSchoolCodeActivity.class).setup().get();
        school.etSchoolCode.setText("demo01");
        // Lets tasks posted after the text change run before the button is tapped.
        later();
        school.btnNextStep.performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(school)).setup().get();
        login.etUsername.setText("guard01");
        login.etPassword.setText("guard123");
        login.btnLogin.performClick();
        // Kept in the field as well, for the tests that read the home screen later.
        main = Robolectric.buildActivity(MainActivity.class, next(login)).setup().get();
        later();
        return main;
    }

    static ActivityController<MonitorVideoActivity> open(Intent intent) {
        // setup runs create, start and resume; the later call lets first loads settle.
        ActivityController<MonitorVideoActivity> controller = Robolectric.buildActivity(MonitorVideoActivity.class, intent).setup();
        later();
        return controller;
    }

    @Test
    public void homeTileFullScreenPlaysMutesShowsControlsReloadsAndGoesBack() throws Exception {
        login();
        host.Jobs.waitFor(() -> main.rv.getChildCount() > 0);
        int pos = 0;
        while (!(main.items.get(pos) instanceof CameraListData.Camera)) pos++;
        later();
        main.rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.fullscreen).performClick();
        Intent intent = next(main);
        ActivityController<MonitorVideoActivity> controller = open(intent);
        MonitorVideoActivity screen = controller.get();
        assertEquals("南门入口", screen.tvLocation.getText().toString());
        assertTrue(screen.player.isInPlayingState());
        // Opened from a home tile, the settings entry is hidden.
        assertEquals(View.GONE, screen.tvWarningSettings.getVisibility());

        screen.player.findViewById(R.id.mute).performClick();
        assertTrue(GSYVideoManager.instance().isNeedMute());
        screen.player.findViewById(R.id.mute).performClick();
        assertFalse(GSYVideoManager.instance().isNeedMute());

        // a tap on the picture hides the controls and the bottom bar with them, the next shows both
        View surface = screen.player.findViewById(R.id.surface_container);
        surface.performClick();
        later();
        // The bottom bar is made INVISIBLE, not GONE, on the first tap.
        assertEquals(View.INVISIBLE, screen.llBottom.getVisibility());
        surface.performClick();
        later();
        assertEquals(View.VISIBLE, screen.llBottom.getVisibility());
        assertTrue(screen.player.isBottomVisible());

        // paused past the server's video_expire_time: released, then a fresh address on resume
        controller.pause();
        assertFalse(screen.player.isInPlayingState());
        // Moves looper time past the expire time while paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1801));
        controller.resume();
        // The renewed stream address carries a "?t=" query.
        host.Jobs.waitFor(() -> screen.player.videoSource.url.contains("?t="));
        later();
        assertTrue(screen.player.isInPlayingState());

        screen.ivBack.performClick();
        assertTrue(screen.isFinishing());
        // Delivers the cancelled result to the home screen as if returning from this screen.
        shadowOf(main).receiveResult(intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void settingsToggleReachesHomeErrorsRevertAndCloseCancels() throws Exception {
        login();
        main.showCameraListDialog();
        final CameraListDialog dialog = main.cameraListDialog;
        host.Jobs.waitFor(() -> !dialog.cameraList.isEmpty());
        int pos = 0;
        while (!"c101".equals(dialog.cameraList.get(pos).camera_id)) pos++;
        // A long press on the c101 row, with no view passed, opens the full-screen screen with
        // settings.
        dialog.onItemLongClick(dialog.adapter, null, pos);
        MonitorVideoActivity screen = open(next(main)).get();
        assertEquals("南门入口", screen.tvLocation.getText().toString());
        screen.tvWarningSettings.performClick();
        later();
        // The switch in the first row and the first active item belong together; the test watches
        // both.
        final CameraListData.CameraDetectionActionsActive first = screen.warningSettings.activeItems.get(0);
        final SwitchButton toggle = (SwitchButton) screen.warningSettings.recyclerView.getChildAt(0)
                .findViewById(R.id.action_switch);
        assertTrue(toggle.isChecked() && first.isPush());

        // a second fast tap while the first is on its way leaves the switch as the sent state shows
        toggle.performClick();
        toggle.performClick();
        assertTrue(toggle.isChecked());
        // The model flips only after the server replies.
        host.Jobs.waitFor(() -> !first.isPush());
        later();
        assertFalse(toggle.isChecked());
        // The home screen's own copy of c101 must also show the change.
        CameraListData.Camera home = null;
        for (Object o : main.items) {
            if (o instanceof CameraListData.Camera && "c101".equals(((CameraListData.Camera) o).camera_id)) home = (CameraListData.Camera) o;
        }
        assertNotNull(home);
        assertFalse(home.camera_detection_actions_active.get(0).isPush());

        // an action the server does not know: the switch stays, the message shows
        first.action_id = "a9";
        toggle.performClick();
        host.Jobs.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.network_request_failed), ((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(android.R.id.message)).getText().toString());
        // After the error, neither the switch nor the model is on.
        assertFalse(toggle.isChecked() || first.isPush());

        // a tap outside the panel while a request runs closes it and drops the answer
        first.action_id = "a1";
        later();
        toggle.performClick();
        // A release at (5, 5), outside the panel, closes it while the request runs.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertFalse(screen.warningSettings.isShowing());
        later();
        assertTrue(screen.player.isBottomVisible());
        assertEquals(View.VISIBLE, screen.llBottom.getVisibility());
        // About 50 × 20 ms of real waiting with looper flushes gives the dropped reply time to
        // arrive; the model must stay off.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(first.isPush());
    }

}
