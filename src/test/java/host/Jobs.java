package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.util.ArgUtils;
import app.util.ClickUtils;
import app.widget.state.helper.StateViewHelper;
import com.velsadex.securityassistant.app.MyApplication;
import stubserver.StubServer;

/** What the job tests share: the in-process stub server, waiting for replies, reading the screen. */
public final class Jobs {
    /** Started from a test class's @BeforeClass, so the app is pointed at it before it is created. */
    public static StubServer serve() {
        try {
            StubServer server = StubServer.start(0);
            System.setProperty(MyApplication.SERVER_URL_PROPERTY, "http://127.0.0.1:" + server.port() + "/");
            return server;
        } catch (IOException e) {
            // Unchecked, so callers need no throws clause; a failed start in @BeforeClass fails
            // every test of the class.
            throw new RuntimeException(e);
        }
    }

    /** A session as an earlier login left it: agreed, school demo01, and the server's token for guard01. */
    public static void signedIn(StubServer server) throws IOException {
        // Logs in by posting straight to the stub server, so the app's login screen is skipped.
        java.net.HttpURLConnection post = (java.net.HttpURLConnection)
                new java.net.URL("http://127.0.0.1:" + server.port() + "/service_passwd_login").openConnection();
        post.setDoOutput(true);
        // The school_id here matches the one stored in school_obj below.
        post.getOutputStream().write("user_name=guard01&passwd=guard123&school_id=s1001".getBytes("UTF-8"));
        // A reply without a data object, token or uid ends in a NullPointerException, not a false
        // sign-in.
        JsonObject data = JsonParser.parseReader(new InputStreamReader(post.getInputStream(), "UTF-8"))
                .getAsJsonObject().getAsJsonObject("data");
        ArgUtils.put("is_agreement_agreed", "1");
        ArgUtils.put("school_obj", "{\"unique_name\":\"demo01\",\"school_id\":\"s1001\",\"name\":\"x\"}");
        ArgUtils.put("token", data.get("token").getAsString());
        ArgUtils.put("uid", data.get("uid").getAsString());
    }

    /** Static state that outlives one test's application: the toast style in use and the last tap. */
    public static void freshProcess() {
        // Static fields outlive the application Robolectric creates for each test, so they are
        // reset by hand.
        StateViewHelper.currentState = -1;
        ClickUtils.lastClickId = View.NO_ID;
        ClickUtils.lastClickTime = 0;
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs what those steps posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the screen the activity started last, as the system would. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A screen started from the application context, not the activity, is recorded on the
        // application's shadow.
        if (intent == null) {
            intent = shadowOf(from.getApplication()).getNextStartedActivity();
        }
        try {
            // No started screen, or an intent without a component, ends in a NullPointerException.
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A person's tap: a pause (so the double-tap guard lets it through), then the click. */
    public static void tap(View view) {
        // Advances the main looper's clock 600 ms; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        view.performClick();
    }

    /** Idles the main looper until the condition holds (a reply has arrived), for up to five seconds, and fails if it never does. */
    public static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        boolean done = condition.call();
        // At most 250 rounds of 20 ms of real time, about five seconds. The sleep lets the
        // server's reply arrive on its own thread; idle then runs what it posted.
        for (int i = 0; i < 250 && !done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            done = condition.call();
        }
        // Also runs what the final reply posted once the condition holds.
        shadowOf(Looper.getMainLooper()).idle();
        org.junit.Assert.assertTrue(done);
    }

    /** The screen's last pending transition names two animation resources. */
    public static void assertAnimations(Activity activity) {
        android.content.res.Resources resources = activity.getResources();
        // With no pending transition the id is 0, and getResourceTypeName throws instead of
        // failing the assertion.
        org.junit.Assert.assertEquals("anim", resources.getResourceTypeName(shadowOf(activity).getPendingTransitionEnterAnimationResourceId()));
        org.junit.Assert.assertEquals("anim", resources.getResourceTypeName(shadowOf(activity).getPendingTransitionExitAnimationResourceId()));
    }

    /** The text of the last toast shown ("" if none), read from the toast's view. */
    public static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return "";
        }
        TextView text = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        return String.valueOf(text.getText());
    }
}
