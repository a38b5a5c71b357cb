/*
 * Binds a CameraListData.Camera into a camera list row: its name, a joined list of detection
 * actions, an optional warning tip, and either a detail tag or an info icon chosen by mode. Row
 * taps go to the host's long-click listener through BaseViewHolderDelegate. Taps on the detail tag
 * go to the host's click listener through ItemClickListener.
 */
package app.ui.delegate.camera;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.delegate.AdapterHost;
import app.ui.delegate.brvah.BaseViewHolderDelegate;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.model.bean.response.CameraListData;

public class CameraListDelegate extends BaseViewHolderDelegate<CameraListData.Camera> {
    // 1 and 2 show the detail tag with different texts, any other value shows the info icon
    public int mode;

    /**
     * One builder is reused for every bind and emptied before use, so convert must not run on more
     * than one thread at a time.
     */
    public StringBuilder actionsBuilder= new StringBuilder();

    @Override
    public int getLayoutId() {
        return R.layout.item_camera_list;
    }

    @Override
    public boolean isClickEnabled() {
        return true;
    }

    @Override
    public void convert(BaseViewHolder viewHolder, int position, CameraListData.Camera item) {
        viewHolder.setText(R.id.camera_name_tv, item.camera_name);
        String actionTVText;
        String[] actions = item.detection_actions;
        if (actions != null && actions.length > 0) {
            // Cleared first because the builder still holds the previous row's text.
            actionsBuilder.delete(0, actionsBuilder.length());
            actionsBuilder.append("行为检测：");
            for (int index = 0; index < actions.length; index++) {
                // The separator goes before every element except the first. For actions {"A","B"}
                // the text is the label prefix followed by "A、B".
                if (index != 0) {
                    actionsBuilder.append("、");
                }
                actionsBuilder.append(actions[index]);
            }
            actionTVText = actionsBuilder.toString();
        } else {
            // A null array and an empty array both show the label with its fixed placeholder.
            actionTVText = "行为检测：暂无";
        }
        viewHolder.setText(R.id.event_count_tv, actionTVText);

        // TextUtils.isEmpty treats null and "" alike, and in either case the tip is set to GONE so
        // it takes no space.
        if (!TextUtils.isEmpty(item.warning_tip)) {
            viewHolder.setVisible(R.id.info_description_tv, true);
            viewHolder.setText(R.id.info_description_tv, item.warning_tip);
        } else {
            viewHolder.setGone(R.id.info_description_tv, true);
        }

        // Every branch sets both views explicitly because holders are recycled. Without this, a
        // row bound in mode 1 would keep its tag when later bound with a default mode.
        switch (this.mode) {
            case 1:
                viewHolder.setGone(R.id.info_icon_iv, true);
                viewHolder.setVisible(R.id.detail_tag_tv, true);
                viewHolder.setText(R.id.detail_tag_tv, R.string.camera_tag_add);
                break;
            case 2:
                viewHolder.setGone(R.id.info_icon_iv, true);
                viewHolder.setVisible(R.id.detail_tag_tv, true);
                viewHolder.setText(R.id.detail_tag_tv, R.string.camera_tag_replace);
                break;
            default:
                viewHolder.setGone(R.id.detail_tag_tv, true);
                viewHolder.setVisible(R.id.info_icon_iv, true);
                break;
        }

    }

    @Override
    public BaseViewHolder onCreateViewHolder(View parent, AdapterHost context) {
        BaseViewHolder holder = super.createBaseViewHolder(parent, context);
        // The listener is attached once per holder and reads the layout position at tap time, so
        // it stays correct after rows move.
        holder.getView(R.id.detail_tag_tv).setOnClickListener(new ItemClickListener(this, context, holder));
        return holder;
    }
}
