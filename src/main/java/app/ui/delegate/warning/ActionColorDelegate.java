package app.ui.delegate.warning;

import app.ui.delegate.SimpleItemDelegate;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.model.bean.response.WarningStatisticsData;
import com.beldara.frame.ui.widget.rv.adapter.SimpleViewHolder;

public class ActionColorDelegate extends SimpleItemDelegate<WarningStatisticsData.ActionDesc> {
    public int getLayoutId() {
        return 2131361854;
    }

    public void convert(SimpleViewHolder holder, int position, WarningStatisticsData.ActionDesc item) {
        // A null action_id or any id outside "1" to "7" keeps the transparent color, so the icon
        // is blank.
        int resId = android.R.color.transparent;
        // Switching on a null String throws, so null is handled before the switch.
        if (item.action_id != null) {
            switch (item.action_id) {
                case "1":
                    resId = 2131427331;
                    break;
                case "2":
                    resId = 2131427335;
                    break;
                case "3":
                    resId = 2131427336;
                    break;
                case "4":
                    resId = 2131427333;
                    break;
                case "5":
                    resId = 2131427334;
                    break;
                case "6":
                    resId = 2131427337;
                    break;
                case "7":
                    resId = 2131427332;
                    break;
            }
        }
        holder.setImageResource(R.id.endIconIV, resId)
                .setText(R.id.event_name_tv, item.action_name)
                .setText(R.id.event_descript, item.action_desc);

    }
}
