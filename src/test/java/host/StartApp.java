/*
 * Launches the app under Robolectric against a local stub server and captures its first screen.
 * The @BeforeClass step has to run first, because it sets the server-address property before
 * Robolectric creates the application. start then looks up the launcher activity through the
 * package manager and runs it. It draws every window root into one bitmap and hands each root to
 * printTexts, which walks the view tree depth first. The static server is stopped once the screen
 * is written.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.velsadex.securityassistant.app.MyApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/**
 * The app's host here (README: the start command): with the stub server up, Robolectric creates
 * the application and the manifest's launcher activity, idles the main looper so the app runs,
 * then writes what the screen shows to target/screen.png and its visible texts to the console.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    static StubServer server;

    /** Before the application is created (a static initializer would run after the first test's application). */
    @BeforeClass
    public static void startServer() {
        try {
            // Port 0 lets the server take any free port; port() then reports the one it got, which
            // goes into the URL below.
            server = StubServer.start(0);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.setProperty(MyApplication.SERVER_URL_PROPERTY, "http://127.0.0.1:" + server.port() + "/");
    }

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.velsadex.securityassistant");
        // The first activity that answers MAIN/LAUNCHER for the package is used; get(0) throws if
        // the manifest declares none.
        String launcher = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name;
        Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class)).setup();
        // This runs posted and delayed main-thread work that falls within the first three seconds
        // before the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        // The first window sets the bitmap size. Math.max(1, …) keeps a root not yet laid out
        // (width or height 0) from making createBitmap throw.
        View screen = roots.get(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Transparent areas come out white in the PNG instead of clear.
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            // Each root, such as a dialog window, is drawn at its on-screen offset. save/restore
            // keeps one root's translation from shifting the next.
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
            printTexts(root);
        }
        // The target folder must already exist, because FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/screen.png");
        server.stop();
    }

    static void printTexts(View view) {
        // An invisible or gone view skips its whole subtree, so texts under it are not printed
        // even if they are visible themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews, including subclasses such as buttons, print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
