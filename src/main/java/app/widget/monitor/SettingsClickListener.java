/*
 * Hides the warning settings view when clicked, ignoring any click that ClickUtils reports as a
 * fast click.
 */
package app.widget.monitor;

import android.view.View;

import com.velsadex.securityassistant.view.widget.monitor.WarningSettingsView;

import app.util.ClickUtils;

public class SettingsClickListener implements View.OnClickListener {
    public final WarningSettingsView view;

    public SettingsClickListener(WarningSettingsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(v)) return;

        view.hide();
    }
}
