/*
 * Checks that StatefulLayout shows only the requested state view and hides the others, and that
 * STATE_CONTENT hides the whole layout until a state is shown again.
 */
package com.beldara.frame.ui.widget.state;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Screens tell "state page shown" from "content shown" by the layout's own visibility. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatefulLayoutTest {

    @Test
    public void showsOneStateViewAtATimeAndHidesItselfForContent() {
        StatefulLayout layout = new StatefulLayout(RuntimeEnvironment.getApplication());
        View loading = new View(layout.getContext());
        View error = new View(layout.getContext());
        layout.addStateView(1, loading);
        layout.addStateView(3, error);

        layout.showState(1, false);
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, error.getVisibility());

        // Switching states hides the previous view, so only the error view is visible now.
        layout.showState(3, false);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());

        // Content hides the layout itself rather than its state views, which is why the next
        // showState(1) must make the layout visible again as well as the loading view.
        layout.showState(StatefulLayout.STATE_CONTENT, false);
        assertEquals(View.GONE, layout.getVisibility());

        layout.showState(1, false);
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals(View.VISIBLE, loading.getVisibility());
    }
}
