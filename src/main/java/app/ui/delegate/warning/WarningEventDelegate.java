/*
 * Binds a WarningEventListData.WarningEvent into an event card: camera name, start time, a rounded
 * poster with a placeholder, the event name on a tag, and a status badge whose text, background
 * and tag colour depend on handle_status. Row taps reach the host's long-click listener through
 * createBaseViewHolder.
 */
package app.ui.delegate.warning;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.http.transfer.ViewUtils;
import app.ui.adapter.delegate.AdapterHost;
import app.ui.delegate.brvah.BaseViewHolderDelegate;

import app.util.ArgUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.model.bean.response.WarningEventListData;
import com.beldara.frame.ui.widget.RoundedTextView;

public class WarningEventDelegate extends BaseViewHolderDelegate<WarningEventListData.WarningEvent> {
    // computed lazily from the first bound view's context
    public int cornerRadius;

    @Override
    public int getLayoutId() {
        return R.layout.item_warning_event;
    }

    @Override
    public boolean isClickEnabled() {
        return true;
    }

    @Override
    public void convert(BaseViewHolder viewHolder, int position, WarningEventListData.WarningEvent item) {
        viewHolder.setText(R.id.event_camera_name_tv, item.camera_name).setText(R.id.event_time_tv, item.event_start_time);

        ImageView bgIconImageView = viewHolder.getView(R.id.poster_iv);

        // Zero means the radius is not yet computed. The 12 dp radius is converted to pixels once,
        // using the context of the first bound poster view, and reused for every later row.
        if (cornerRadius == 0) {
            cornerRadius = ViewUtils.dpToPx(bgIconImageView.getContext(), 12.0F);
        }
        // The poster is loaded from poster_url, with the placeholder drawable and the cached pixel
        // radius passed along.
        ArgUtils.loadImage(bgIconImageView, item.poster_url, R.drawable.img_poster_placeholder, cornerRadius, true);

        RoundedTextView eventTagView = viewHolder.getView(R.id.event_count_tv);
        eventTagView.setText(item.event_name);

        TextView isConfirmTV = viewHolder.getView(R.id.isConfirmTV);
        // "1".equals is null-safe, so a null handle_status falls to the last branch and shows as
        // unhandled. Status "1" hides the badge, "2" shows the ignored badge, and anything else
        // shows the unhandled badge.
        if ("1".equals(item.handle_status)) {
            // Every branch sets visibility and tag colour, so a holder recycled from an unhandled
            // row is hidden again for status "1".
            isConfirmTV.setVisibility(View.GONE);
            eventTagView.setRoundedLayerColor(0xffbfc3d2);
        } else if ("2".equals(item.handle_status)) {
            isConfirmTV.setVisibility(View.VISIBLE);
            isConfirmTV.setText(isConfirmTV.getContext().getString(R.string.event_status_ignored));
            isConfirmTV.setBackgroundResource(R.mipmap.bg_tag_ignored);
            eventTagView.setRoundedLayerColor(0xff0066f7);
        } else {
            isConfirmTV.setVisibility(View.VISIBLE);
            isConfirmTV.setText(isConfirmTV.getContext().getString(R.string.event_status_unhandled));
            isConfirmTV.setBackgroundResource(R.mipmap.bg_tag_unhandled);
            eventTagView.setRoundedLayerColor(0xffef4b5f);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(View parent, AdapterHost context) {
        // Returns just the base holder with its row tap listener; no child views get click
        // listeners here.
        return super.createBaseViewHolder(parent, context);
    }
}
