/*
 * One click handler shared by the play button, the fullscreen entry and the camera name in a video
 * row. A tap on any of these three ids reports the host's click listener, passing the adapter, the
 * tapped view and the holder's layout position at tap time.
 */
package app.ui.delegate.camera;

import android.view.View;

import app.ui.adapter.delegate.AdapterHost;
import app.ui.adapter.delegate.OnItemClickListener;

import com.velsadex.securityassistant.R;
import com.beldara.frame.ui.widget.rv.adapter.SimpleViewHolder;

public class CameraButtonClickListener implements View.OnClickListener {
    public final AdapterHost context;
    public final SimpleViewHolder holder;

    /**
     * The delegate argument is not stored; only the host and the holder are kept.
     */
    public CameraButtonClickListener(VideoPlayerDelegate type, AdapterHost context, SimpleViewHolder holder) {
        this.context = context;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Views with any other id fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.play_iv:
            case R.id.fullscreen:
            case R.id.event_name_tv:
                OnItemClickListener listener = this.context.getClickListener();
                if(listener != null) {
                    listener.onItemClick(this.context.getAdapter(), view, this.holder.getLayoutPosition());
                }
                break;
        }
    }
}
