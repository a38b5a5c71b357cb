/*
 * Sends a click to the stateful layout's secondary action callback; fast clicks flagged by
 * ClickUtils are dropped, and nothing happens while no retry listener is set.
 */
package app.widget.state;

import android.view.View;

import com.velsadex.securityassistant.view.widget.state.SimpleStatefulLayout;

import app.util.ClickUtils;

public class StatefulSecondaryClickListener implements View.OnClickListener {
    public final SimpleStatefulLayout layout;

    public StatefulSecondaryClickListener(SimpleStatefulLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(v)) return;

        if (layout.retryListener != null) {
            layout.retryListener.onSecondaryAction(layout);
        }
    }
}
