/*
 * Drives SplashActivity under Robolectric, with Jobs.freshProcess run before each test. On first
 * run the agreement dialog appears only once the main clock passes the wait; agreeing stores
 * is_agreement_agreed as "1", finishes the splash and opens school-code entry, while disagreeing
 * finishes without starting anything. Once agreed, the splash shows no dialog and picks its next
 * screen from the saved school and user id.
 */
package com.velsadex.securityassistant.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import app.util.ArgUtils;
import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.view.activity.base.CommonH5Activity;
import com.velsadex.securityassistant.view.activity.login.InputSchoolCodeActivity;
import com.velsadex.securityassistant.view.activity.login.LoginActivity;
import com.velsadex.securityassistant.view.activity.main.MainActivity;
import host.Jobs;

/** First run: the agreement dialog after the wait, its links, agree and disagree; later starts route by the saved state. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest {

    @Before
    public void setUp() {
        Jobs.freshProcess();
    }

    /**
     * Asserts there is no dialog before the wait, advances the main clock 1100 ms, and returns the
     * dialog, which must now be showing.
     */
    static Dialog agreementAfterTheWait(SplashActivity splash) {
        assertNull(splash.agreementDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(splash.agreementDialog.isShowing());
        return splash.agreementDialog;
    }

    @Test
    public void firstRunAgreeOpensTheLinksAndGoesOnToTheSchoolCode() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = agreementAfterTheWait(splash);

        TextView message = dialog.findViewById(R.id.message);
        Spanned text = (Spanned) message.getText();
        // The message holds exactly two clickable links; the first opens the service agreement in
        // CommonH5Activity, passing its title, URL and the no-cache flag as extras.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(message);
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(CommonH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("用户服务协议", page.getStringExtra("web_title"));
        assertEquals("https://portal.example/service_protocol", page.getStringExtra("web_url"));
        assertTrue(page.getBooleanExtra("web_no_cache", false));

        dialog.findViewById(R.id.agree).performClick();
        // Agreeing writes "1"; the "0" default is what an unset flag reads as, as in the disagree
        // test.
        assertEquals("1", ArgUtils.getString("is_agreement_agreed", "0"));
        assertTrue(splash.isFinishing());
        assertEquals(InputSchoolCodeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeExits() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        agreementAfterTheWait(splash).findViewById(R.id.disagree).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("0", ArgUtils.getString("is_agreement_agreed", "0"));
    }

    /** A later start asks nothing and goes where the saved state says. */
    @Test
    public void laterStartsRouteBySavedState() {
        // Each step adds one saved value, so the same start goes further: agreement alone leads to
        // school-code entry, a saved school to login, and a saved user id on top of that to the
        // home screen.
        ArgUtils.put("is_agreement_agreed", "1");
        assertEquals(InputSchoolCodeActivity.class.getName(), routeAfterWait());
        ArgUtils.put("school_obj", "{\"unique_name\":\"demo01\",\"school_id\":\"s1001\",\"name\":\"x\"}");
        assertEquals(LoginActivity.class.getName(), routeAfterWait());
        ArgUtils.put("uid", "u01");
        assertEquals(MainActivity.class.getName(), routeAfterWait());
    }

    /**
     * Builds a new splash, advances past the wait, and checks that no dialog appeared, the splash
     * finished and a next activity was started; returns that activity's class name.
     */
    static String routeAfterWait() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(splash.agreementDialog);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        return next.getComponent().getClassName();
    }
}
