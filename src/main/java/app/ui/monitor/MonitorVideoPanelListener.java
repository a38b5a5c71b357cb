/*
 * Follows the monitor player's control state to show or hide the activity's bottom bar. With
 * animation, the bar fades together with the player's bottom container. The container is kept
 * hidden while the warning settings view is showing.
 */
package app.ui.monitor;

import android.view.View;

import app.http.transfer.ViewUtils;
import app.widget.monitor.callback.OnPushToggled;

import app.util.ArgUtils;

import com.velsadex.securityassistant.view.activity.monitor.MonitorVideoActivity;

/**
 * Toggles the bottom panel when the player's controls show or hide; state 0 means shown.
 */
public class MonitorVideoPanelListener implements OnPushToggled {
    public final MonitorVideoActivity activity;

    public MonitorVideoPanelListener(MonitorVideoActivity monitorVideoActivity) {
        this.activity = monitorVideoActivity;
    }

    @Override
    public void onControlStateChanged(int previous, int current, boolean animate) {
        // Repeated reports of the same state are ignored, and so is any report while the player is
        // missing.
        if (current != previous && this.activity.player != null) {
            // Only a show request that arrives while warning settings are showing goes to the else
            // branch.
            if (current != 0 || this.activity.warningSettings == null || !this.activity.warningSettings.isShowing()) {
                if (animate) {
                    // Animated, both views fade together and the direct show or hide is skipped.
                    ArgUtils.animateVisibility(current == 0, new View[]{this.activity.player.getBottomContainer(), this.activity.llBottom});
                    return;
                }
                // Any running fade is stopped first so it cannot override the direct show or hide
                // below.
                if (this.activity.llBottom != null) {
                    this.activity.llBottom.clearAnimation();
                }
                if (current == 0) {
                    ViewUtils.show(this.activity.llBottom);
                } else {
                    ViewUtils.hide(this.activity.llBottom);
                }
            } else {
                ViewUtils.hide(this.activity.player.getBottomContainer());
            }
        }
    }
}
