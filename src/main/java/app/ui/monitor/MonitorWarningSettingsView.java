/*
 * Warning settings view tied to a MonitorVideoActivity. After the base hide handling, it brings
 * the player's controls back, with animation, if they are not already visible.
 */
package app.ui.monitor;

import android.content.Context;

import com.velsadex.securityassistant.view.activity.monitor.MonitorVideoActivity;
import com.velsadex.securityassistant.view.widget.monitor.WarningSettingsView;

public class MonitorWarningSettingsView extends WarningSettingsView {
    public final MonitorVideoActivity activity;

    public MonitorWarningSettingsView(MonitorVideoActivity monitorVideoActivity, Context context) {
        super(context);
        this.activity = monitorVideoActivity;
    }

    @Override
    public void onHidden() {
        super.onHidden();
        if (!this.activity.player.isControlVisible()) {
            this.activity.player.setControlVisible(true, true);
        }
    }
}
