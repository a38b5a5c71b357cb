/*
 * Row delegate for ToggleInfo items in the camera slot layout. It clips the row to a rounded
 * rectangle with a 12 dp corner radius and then takes the base holder with its row tap wiring.
 */
package app.ui.delegate.camera;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.model.flags.ToggleInfo;
import app.http.transfer.ViewUtils;
import app.ui.adapter.delegate.AdapterHost;
import app.ui.delegate.SimpleItemDelegate;

import com.beldara.frame.ui.widget.rv.adapter.SimpleViewHolder;
import com.velsadex.securityassistant.R;

public class RoundCornerDelegate extends SimpleItemDelegate<ToggleInfo> {
    @Override
    public int getLayoutId() {
        return R.layout.item_camera_slot;
    }

    @Override
    public void convert(SimpleViewHolder holder, int position, ToggleInfo item) {
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(View parent, AdapterHost context) {
        // The outline is computed from the view's current width and height whenever it is
        // requested, so the corners follow later resizes. The provider is set before the base
        // holder is built.
        parent.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0,0, view.getWidth(), view.getHeight(), ViewUtils.dpToPx(view.getContext(), 12f));
                // Clipping to the outline is what cuts the row's drawing to the rounded shape;
                // without it the outline only shapes the shadow.
                view.setClipToOutline(true);
            }
        });
        return super.onCreateViewHolder(parent, context);
    }

    @Override
    public boolean isClickEnabled() {
        return true;
    }
}
