/*
 * Forwards a tap on the view it is attached to, which in this code is a camera list row's detail
 * tag, to the host's click listener with the holder's current layout position.
 */
package app.ui.delegate.camera;

import android.view.View;

import app.ui.adapter.delegate.AdapterHost;
import app.ui.adapter.delegate.OnItemClickListener;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ItemClickListener implements View.OnClickListener {
    public final AdapterHost context;
    public final BaseViewHolder holder;

    /**
     * The delegate argument is ignored; only the host and the holder are kept.
     */
    public ItemClickListener(CameraListDelegate type, AdapterHost context, BaseViewHolder holder) {
        this.context = context;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        OnItemClickListener listener = this.context.getClickListener();
        // The listener is looked up on each tap and may be null, in which case the tap does
        // nothing.
        if(listener != null) {
            listener.onItemClick(this.context.getAdapter(), view, this.holder.getLayoutPosition());
        }
    }
}
