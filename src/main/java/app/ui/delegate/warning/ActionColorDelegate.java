/*
 * Binds a WarningStatisticsData.ActionDesc into a legend row: an icon chosen from action_id, plus
 * the action name and description. isClickEnabled is not overridden, so these rows get no row tap
 * listener.
 */
package app.ui.delegate.warning;

import app.ui.delegate.SimpleItemDelegate;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.model.bean.response.WarningStatisticsData;
import com.beldara.frame.ui.widget.rv.adapter.SimpleViewHolder;

public class ActionColorDelegate extends SimpleItemDelegate<WarningStatisticsData.ActionDesc> {
    public int getLayoutId() {
        return R.layout.item_action_color;
    }

    public void convert(SimpleViewHolder holder, int position, WarningStatisticsData.ActionDesc item) {
        // Transparent is the fallback. For action_id "3" the switch picks ic_action_3, while for
        // "8" or null the icon stays transparent, so a recycled row never keeps the previous row's
        // icon.
        int resId = android.R.color.transparent;
        // A switch on a null String throws NullPointerException, so the null check must come
        // first.
        if (item.action_id != null) {
            switch (item.action_id) {
                case "1":
                    resId = R.mipmap.ic_action_1;
                    break;
                case "2":
                    resId = R.mipmap.ic_action_2;
                    break;
                case "3":
                    resId = R.mipmap.ic_action_3;
                    break;
                case "4":
                    resId = R.mipmap.ic_action_4;
                    break;
                case "5":
                    resId = R.mipmap.ic_action_5;
                    break;
                case "6":
                    resId = R.mipmap.ic_action_6;
                    break;
                case "7":
                    resId = R.mipmap.ic_action_7;
                    break;
            }
        }
        holder.setImageResource(R.id.endIconIV, resId)
                .setText(R.id.event_name_tv, item.action_name)
                .setText(R.id.event_descript, item.action_desc);

    }
}
