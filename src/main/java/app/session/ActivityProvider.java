/*
 * Lets an activity report whether it is ready and hand itself out.
 */
package app.session;

import android.app.Activity;

public interface ActivityProvider {
    boolean isReady();

    Activity getActivity();
}
