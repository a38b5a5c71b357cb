package app.ui.delegate.camera;

import app.model.flags.ItemInfo;
import app.ui.delegate.SimpleItemDelegate;

import com.velsadex.securityassistant.R;
import com.beldara.frame.ui.widget.rv.adapter.SimpleViewHolder;

public class AlarmCountDelegate extends SimpleItemDelegate<ItemInfo> {
    public AlarmCountDelegate() {
    }

    public int getLayoutId() {
        return 2131361859;
    }

    public void convert(SimpleViewHolder holder, int position, ItemInfo item) {
        // Sets an icon, a title and the total as text; endIndex is passed to setImageResource as a
        // resource id.
        holder.setImageResource(R.id.endIconIV, item.endIndex).setText(R.id.event_name_tv, item.title).setText(R.id.warning_destination_tv, String.valueOf(item.total));
    }

    public boolean isClickEnabled() {
        return true;
    }
}
