/*
 * Checks the update and maintenance prompts raised when the home screen starts, against a stub
 * server started once per class, with Jobs.freshProcess run before each test. serverSays edits the
 * stub's startup answer, home signs in and builds MainActivity, and homeStartCheck moves the main
 * clock past the start delay and waits for the checker's reply. The tests then read the checker's
 * dialogs: an optional update waits for window focus, a forced one exits on cancel, and
 * maintenance wins over an update; versionComparison feeds parsed answers straight to onSuccess.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import app.ui.dialog.LinkDialog;
import app.util.ArgUtils;
import com.velsadex.securityassistant.app.MyApplication;
import com.velsadex.securityassistant.model.bean.response.AppUpdateResponse;
import com.velsadex.securityassistant.view.activity.main.MainActivity;
import host.Jobs;
import stubserver.StubServer;

/** The update and maintenance check at home start, against the stub server's startup answer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppUpdateCheckerTest {
    static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = Jobs.serve();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        Jobs.freshProcess();
    }

    /** What the server answers next: the newest version, its update_mode and tips_gravity, and the maintenance status. */
    static void serverSays(String version, int mode, int gravity, int maintenance) {
        JsonObject android = server.appInit().getAsJsonObject("version_update").getAsJsonObject("andriod");
        android.addProperty("newe_version", version);
        android.addProperty("update_mode", mode);
        android.addProperty("tips_gravity", gravity);
        server.appInit().getAsJsonObject("maintain_info").addProperty("status", maintenance);
        server.appInit().getAsJsonObject("maintain_info").addProperty("message", "系统升级中，请稍后再试");
    }

    /** The home screen opens; its check starts after a second and its reply arrives. */
    static AppUpdateChecker homeStartCheck(ActivityController<MainActivity> home, boolean focused) throws Exception {
        // With focused false the window has no focus yet, so a caller can check that the dialog
        // waits for it.
        if (focused) {
            home.windowFocusChanged(true);
        }
        // 1100 ms passes the one-second delay with margin; idleFor moves the main looper's clock,
        // so no real time is spent here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        final AppUpdateChecker checker = MyApplication.getUpdateChecker();
        // The reply needs real network time, so hasResponded is polled; the assertion turns a wait
        // that ended without a reply into a failure.
        Jobs.waitFor(() -> checker.hasResponded);
        assertTrue(checker.hasResponded);
        return checker;
    }

    static ActivityController<MainActivity> home() throws Exception {
        Jobs.signedIn(server);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void optionalUpdateWaitsUntilTheHomeScreenIsReady() throws Exception {
        serverSays("1.0.1", 1, 1, 0);
        ActivityController<MainActivity> home = home();
        AppUpdateChecker checker = homeStartCheck(home, false);
        // The same startup answer stores the video expiry and the warning tip location, already
        // saved before any dialog.
        assertEquals("1800", ArgUtils.getString("video_expire_time", ""));
        assertEquals("left_top", ArgUtils.getString("warning_tip_location", ""));
        assertNull(checker.versionDialog);

        // Focus arriving after the reply is what raises the optional-update dialog.
        home.windowFocusChanged(true);
        LinkDialog dialog = checker.versionDialog;
        assertTrue(dialog.isShowing());
        assertEquals("修复已知问题", dialog.messageView.getText().toString());
        // tips_gravity 1 gives left-aligned text here and 2 gives right in the forced test; only
        // the horizontal gravity bits are compared.
        assertEquals(Gravity.LEFT, dialog.messageView.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals("以后再说", dialog.cancelButton.getText().toString());
        assertEquals("立即更新", dialog.confirmButton.getText().toString());

        // Confirm starts a VIEW intent on the stub's download URL at its own port; cancel then
        // closes the dialog without finishing the activity.
        Jobs.tap(dialog.confirmButton);
        Intent download = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1:" + server.port() + "/download/app.apk", download.getDataString());
        Jobs.tap(dialog.cancelButton);
        assertFalse(dialog.isShowing());
        assertFalse(home.get().isFinishing());
    }

    @Test
    public void forcedUpdateLeavesTheAppOnCancel() throws Exception {
        // update_mode 2 makes the update forced: the cancel button reads 退出 and tapping it
        // finishes the home activity.
        serverSays("1.1", 2, 2, 0);
        ActivityController<MainActivity> home = home();
        LinkDialog dialog = homeStartCheck(home, true).versionDialog;
        assertTrue(dialog.isShowing());
        assertEquals(Gravity.RIGHT, dialog.messageView.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals("退出", dialog.cancelButton.getText().toString());
        Jobs.tap(dialog.cancelButton);
        assertTrue(home.get().isFinishing());
    }

    @Test
    public void maintenanceComesBeforeTheUpdate() throws Exception {
        // Maintenance status 1 with an optional update pending: after focus only the maintenance
        // dialog appears, and its confirm button exits.
        serverSays("1.1", 1, 1, 1);
        ActivityController<MainActivity> home = home();
        AppUpdateChecker checker = homeStartCheck(home, false);
        home.windowFocusChanged(true);
        assertNull(checker.versionDialog);
        assertTrue(checker.maintainDialog.isShowing());
        assertEquals("系统维护通知", checker.maintainDialog.titleView.getText().toString());
        assertEquals("系统升级中，请稍后再试", checker.maintainDialog.messageView.getText().toString());
        assertEquals("退出", checker.maintainDialog.confirmButton.getText().toString());
        Jobs.tap(checker.maintainDialog.confirmButton);
        assertTrue(home.get().isFinishing());
    }

    /** Installed version 1.0.0: which answers ask for an update (modes 1 and 2 only). */
    @Test
    public void versionComparison() {
        String[] newer = {"1.0.1", "1.1", "2", "1.0.0.1", "1.0.10"};
        String[] notNewer = {"1.0.0", "1.0", "0.9.9", "0.10.0"};
        for (String version : newer) {
            assertTrue(version, asksForUpdate(version, 1));
            assertTrue(version, asksForUpdate(version, 2));
            // Mode 0 asks for none of the newer versions.
            assertFalse(version, asksForUpdate(version, 0));
        }
        for (String version : notNewer) {
            assertFalse(version, asksForUpdate(version, 1));
        }
    }

    /**
     * Uses a fresh checker and a null request each time, so no state carries over between
     * versions; a non-null pendingVersion means an update was asked for.
     */
    static boolean asksForUpdate(String version, int mode) {
        AppUpdateChecker checker = new AppUpdateChecker();
        checker.onSuccess(null, new Gson().fromJson("{\"code\":0,\"data\":{\"version_update\":{\"andriod\":{\"newe_version\":\""
                + version + "\",\"update_mode\":" + mode + "}}}}", AppUpdateResponse.class));
        return checker.pendingVersion != null;
    }
}
