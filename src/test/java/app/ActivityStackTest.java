/*
 * Checks under Robolectric that the base application records each created activity, drops
 * destroyed ones, reports the newest as the top, and finishes what remains on finishActivities().
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The activity stack that exit() and the top-activity lookups rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ActivityStackTest.StackApplication.class)
public class ActivityStackTest {

    /**
     * Overrides init() with an empty body, so the test application does none of the work init()
     * would do.
     */
    public static class StackApplication extends BaseApplication {
        @Override public void init() {
        }
    }

    @Test
    public void tracksCreatedActivitiesAndFinishesThemAll() {
        BaseApplication app = BaseApplication.instance;
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create();
        Activity second = Robolectric.buildActivity(Activity.class).create().get();
        assertSame(second, app.getTopActivity());

        // Destroying the first leaves only the second recorded; finishing then marks it finishing
        // and empties the record, so the top lookup gives null.
        first.destroy();
        assertEquals(1, app.getActivities().size());

        app.finishActivities();
        assertTrue(second.isFinishing());
        assertNull(app.getTopActivity());
    }
}
