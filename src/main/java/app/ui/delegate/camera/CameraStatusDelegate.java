/*
 * Row delegate for ToggleInfo items using the camera status layout. convert binds nothing, so the
 * row shows the layout as inflated, and row taps go to the host's long-click listener.
 */
package app.ui.delegate.camera;

import app.model.flags.ToggleInfo;
import app.ui.delegate.SimpleItemDelegate;

import com.beldara.frame.ui.widget.rv.adapter.SimpleViewHolder;
import com.velsadex.securityassistant.R;

public class CameraStatusDelegate extends SimpleItemDelegate<ToggleInfo> {
    @Override
    public int getLayoutId() {
        return R.layout.item_camera_status;
    }

    @Override
    public void convert(SimpleViewHolder holder, int position, ToggleInfo item) {
    }

    @Override
    public boolean isClickEnabled() {
        return true;
    }

}
