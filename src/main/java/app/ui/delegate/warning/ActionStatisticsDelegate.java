package app.ui.delegate.warning;

import app.util.ArgUtils;

import app.ui.delegate.SimpleItemDelegate;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.model.bean.response.WarningStatisticsData;
import com.beldara.frame.ui.widget.rv.adapter.SimpleViewHolder;

/**
 * Shows one action's count, name and its colour from ArgUtils.getColor; tapping the row is
 * reported as a long click.
 */
public class ActionStatisticsDelegate extends SimpleItemDelegate<WarningStatisticsData.ActionDesc> {

    public int getLayoutId() {
        return R.layout.item_action_statistics;
    }

    public void convert(SimpleViewHolder holder, int position, WarningStatisticsData.ActionDesc item) {
        holder.setText(R.id.event_total, String.valueOf(item.counter))
                .setText(R.id.action_name_tv, item.action_name)
                .setBackgroundColor(R.id.bg_iv, ArgUtils.getColor(item.action_id));
    }

    public boolean isClickEnabled() {
        return true;
    }
}
