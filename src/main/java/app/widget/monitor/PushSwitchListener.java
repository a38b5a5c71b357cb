/*
 * Keeps a settings row's push switch matching its item's push flag: a differing toggle is undone
 * and, unless rejected as a fast click, sent on to change that action.
 */
package app.widget.monitor;

import android.widget.CompoundButton;

import com.velsadex.securityassistant.view.widget.monitor.WarningSettingsView;
import com.beldara.frame.ui.widget.rv.adapter.SimpleViewHolder;

import app.util.ClickUtils;

public class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final WarningSettingsView.ActionAdapter settingsAdapter;
    public final SimpleViewHolder holder;

    public PushSwitchListener(WarningSettingsView.ActionAdapter settingsAdapter, SimpleViewHolder holder) {
        this.settingsAdapter = settingsAdapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Read at event time, so a recycled holder maps to the item it currently shows.
        int position = holder.getLayoutPosition();
        if (isChecked != settingsAdapter.items.get(position).isPush()) {
            // revert the switch until the change has been applied
            buttonView.setChecked(settingsAdapter.items.get(position).isPush());
            // setChecked above re-enters this method with a matching value, which the check
            // ignores; a fast click stops here, leaving the switch as it was.
            if (ClickUtils.isFastClick(buttonView)) {
                return;
            }
            WarningSettingsView.changeActionActive(settingsAdapter.settingsView, position,
                    settingsAdapter.items.get(position).action_id);
        }
    }
}
