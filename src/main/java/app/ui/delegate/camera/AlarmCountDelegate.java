/*
 * Binds an ItemInfo alarm row: its background image, its name, and its count as text. Row taps are
 * enabled, so they reach the host's long-click listener.
 */
package app.ui.delegate.camera;

import app.model.flags.ItemInfo;
import app.ui.delegate.SimpleItemDelegate;

import com.velsadex.securityassistant.R;
import com.beldara.frame.ui.widget.rv.adapter.SimpleViewHolder;

public class AlarmCountDelegate extends SimpleItemDelegate<ItemInfo> {
    public AlarmCountDelegate() {
    }

    public int getLayoutId() {
        return R.layout.item_alarm_count;
    }

    public void convert(SimpleViewHolder holder, int position, ItemInfo item) {
        // Sets the background image, the name and the count as text.
        holder.setImageResource(R.id.endIconIV, item.background).setText(R.id.event_name_tv, item.name).setText(R.id.warning_destination_tv, String.valueOf(item.count));
    }

    /**
     * Returning true makes SimpleItemDelegate attach the row tap listener when the holder is
     * created.
     */
    public boolean isClickEnabled() {
        return true;
    }
}
