/*
 * Walks through school-code entry, login and logout as a person would, tapping real buttons
 * against a stub server started once for the class, with Jobs.freshProcess before each test.
 * Failures are read from the last toast, polled by waitForToast so answers that need the server
 * have time to arrive; success is read from stored values such as the school id, token and user
 * id. Both ways out of a session, the drawer's logout and a token the server rejects, end by
 * restarting the splash, which routes to login.
 */
package com.velsadex.securityassistant.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import app.util.ArgUtils;
import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.view.activity.SplashActivity;
import com.velsadex.securityassistant.view.activity.main.MainActivity;
import host.Jobs;
import stubserver.StubServer;

/** School code and login as a person enters them, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginFlowTest {
    static StubServer server;

    @org.junit.BeforeClass
    public static void startServer() {
        server = Jobs.serve();
    }

    @org.junit.AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        Jobs.freshProcess();
    }

    static void waitForToast(final String text) throws Exception {
        Jobs.waitFor(() -> text.equals(Jobs.toast()));
        assertEquals(text, Jobs.toast());
    }

    @Test
    public void schoolCodeThenLoginThenBothAreFilledInNextTime() throws Exception {
        ArgUtils.put("is_agreement_agreed", "1");
        InputSchoolCodeActivity code = Jobs.open(InputSchoolCodeActivity.class, null);
        Jobs.tap(code.btnNextStep);
        waitForToast("请输入学校代码");

        code.etSchoolCode.setText("nowhere");
        Jobs.tap(code.btnNextStep);
        waitForToast("学校代码不存在，请重新输入");
        assertNull(shadowOf(code).getNextStartedActivity());

        // The field shows typed text in capitals (its layout reads DEMO01), yet the lookup finds
        // the stub's demo01 school and saves id s1001.
        code.etSchoolCode.setText("Demo01");
        assertEquals("DEMO01", code.etSchoolCode.getLayout().getText().toString());
        Jobs.tap(code.btnNextStep);
        Jobs.waitFor(() -> ArgUtils.getSchoolId() != null);
        assertEquals("s1001", ArgUtils.getSchoolId());
        Jobs.assertAnimations(code);
        // With a newly chosen school, login opens with an empty user name.
        LoginActivity login = (LoginActivity) Jobs.next(code);
        assertEquals("", login.etUsername.getText().toString());

        Jobs.tap(login.btnLogin);
        waitForToast("请输入用户名");
        login.etUsername.setText("guard01");
        Jobs.tap(login.btnLogin);
        waitForToast("请输入密码");
        login.etPassword.setText("wrong");
        Jobs.tap(login.btnLogin);
        waitForToast("用户名或密码错误");
        // A rejected password leaves the token empty, so nothing is signed in.
        assertEquals("", ArgUtils.getToken());

        login.etPassword.setText("guard123");
        Jobs.tap(login.btnLogin);
        // Success is seen as a non-empty token; the saved password is not the plain text, and both
        // the login and code screens finish.
        Jobs.waitFor(() -> !ArgUtils.getToken().isEmpty());
        assertEquals("u01", ArgUtils.getUserId());
        assertFalse("guard123".equals(ArgUtils.getString("password", "")));
        assertTrue(login.isFinishing());
        assertTrue(code.isFinishing());
        MainActivity home = (MainActivity) Jobs.next(login);

        // logout from the home drawer: the server ends the session, the app ends at the login screen
        Jobs.tap(home.findViewById(R.id.tv_school));
        Jobs.tap(home.findViewById(R.id.btn_logout));
        assertTrue(home.logoutDialog.isShowing());
        Jobs.tap(home.logoutDialog.findViewById(R.id.dialog_logout_confirm_tv));
        // With token and user id both empty but the school still saved, the launcher's route lands
        // on login.
        Jobs.waitFor(() -> ArgUtils.getToken().isEmpty());
        assertEquals("", ArgUtils.getUserId());
        assertTrue(toLoginViaLauncher(home) instanceof LoginActivity);

        // next time: the saved school and account fill the fields, the password read back decrypted
        code = Jobs.open(InputSchoolCodeActivity.class, null);
        assertEquals("demo01", code.etSchoolCode.getText().toString());
        login = Jobs.open(LoginActivity.class, null);
        assertEquals("guard01", login.etUsername.getText().toString());
        assertEquals("guard123", login.etPassword.getText().toString());
    }

    /** The logout restarts the launcher, which routes to the login screen. */
    static Activity toLoginViaLauncher(Activity from) {
        Activity splash = Jobs.next(from);
        assertTrue(splash instanceof SplashActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return Jobs.next(splash);
    }

    @Test
    public void aTokenTheServerNoLongerAcceptsEndsAtLogin() throws Exception {
        // Seeds a signed-in user whose token the stub rejects; opening home alone sends a request
        // whose token-invalid answer clears the token.
        ArgUtils.put("school_obj", "{\"unique_name\":\"demo01\",\"school_id\":\"s1001\",\"name\":\"x\"}");
        ArgUtils.put("uid", "u01");
        ArgUtils.put("token", "expired");
        ArgUtils.put("is_agreement_agreed", "1");
        MainActivity home = Jobs.open(MainActivity.class, null);
        Jobs.waitFor(() -> ArgUtils.getToken().isEmpty());
        assertEquals("", ArgUtils.getToken());
        assertTrue(toLoginViaLauncher(home) instanceof LoginActivity);
    }

    @Test
    public void reEnterSchoolCodeGoesBack() {
        // With the from-school-code extra, re-entering only finishes login and starts nothing;
        // without it, login finishes and opens a new school-code screen. Both ways pass
        // Jobs.assertAnimations.
        Intent fromCode = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("is_from_input_school_code", true);
        LoginActivity login = Jobs.open(LoginActivity.class, fromCode);
        Jobs.tap(login.tvReInputSchoolCode);
        assertTrue(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        Jobs.assertAnimations(login);

        login = Jobs.open(LoginActivity.class, null);
        Jobs.tap(login.tvReInputSchoolCode);
        assertTrue(login.isFinishing());
        Jobs.assertAnimations(login);
        Activity code = Jobs.next(login);
        assertTrue(code instanceof InputSchoolCodeActivity);
    }
}
