/*
 * Checks isFastClick against Robolectric's system clock, which the test moves forward by hand.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The double-tap guard every button of the app goes through. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClickUtilsTest {

    @Before
    public void reset() {
        // The guard keeps its last id and time in static fields, so each test clears them first.
        ClickUtils.lastClickId = View.NO_ID;
        ClickUtils.lastClickTime = 0;
    }

    @Test
    public void secondTapOnTheSameIdWithinTheIntervalIsFast() {
        // Interval 500 ms: id 1 at t, then again at t+200, is fast; id 2 at t+200 is not; id 2
        // again at t+800, 600 ms later, is not.
        assertFalse(ClickUtils.isFastClick(1, 500));
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        assertTrue(ClickUtils.isFastClick(1, 500));
        // another id is not held back
        assertFalse(ClickUtils.isFastClick(2, 500));
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        assertFalse(ClickUtils.isFastClick(2, 500));
    }
}
