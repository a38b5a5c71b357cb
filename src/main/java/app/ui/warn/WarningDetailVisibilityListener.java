package app.ui.warn;

import android.view.View;

import app.widget.monitor.callback.OnPushToggled;

import app.util.ArgUtils;

import com.velsadex.securityassistant.view.activity.warn.WarningEventDetailVideoActivity;

/**
 * Fades the bottom container and location label together when the player's controls show or
 * hide; state 0 means shown.
 */
public class WarningDetailVisibilityListener implements OnPushToggled {
    public final WarningEventDetailVideoActivity activity;

    public WarningDetailVisibilityListener(WarningEventDetailVideoActivity warningEventDetailVideoActivity) {
        this.activity = warningEventDetailVideoActivity;
    }

    @Override
    public void onControlStateChanged(int previous, int current, boolean animate) {
        // Unchanged states and a missing player are ignored.
        if (current != previous && this.activity.player != null) {
            ArgUtils.animateVisibility(current == 0, new View[]{this.activity.player.getBottomContainer(), this.activity.tvLocation});
        }
    }
}
