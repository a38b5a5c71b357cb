/*
 * Gives BaseViewHolder rows the same row-tap wiring as the SimpleViewHolder base.
 * createBaseViewHolder wraps the view and, if the subclass's isClickEnabled returns true, forwards
 * row taps to the host's long-click listener with the holder's current layout position.
 */
package app.ui.delegate.brvah;

import app.ui.adapter.delegate.AdapterHost;
import app.ui.adapter.delegate.ItemDelegate;
import app.ui.adapter.delegate.OnItemLongClickListener;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class BaseViewHolderDelegate<T> extends ItemDelegate<T, BaseViewHolder> {
    public BaseViewHolderDelegate() {
    }

    /**
     * This is not an override, so the subclasses here call it from their own onCreateViewHolder to
     * get a holder with the row listener attached.
     */
    public BaseViewHolder createBaseViewHolder(View parent, AdapterHost context) {
        final BaseViewHolder holder = new BaseViewHolder(parent);
        if (this.isClickEnabled()) {
            parent.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    OnItemLongClickListener listener = context.getLongClickListener();
                    if(listener != null) {
                        listener.onItemLongClick(context.getAdapter(), view, holder.getLayoutPosition());
                    }
                }
            });
        }

        return holder;
    }

    /**
     * Abstract here, so every subclass must decide whether row taps are forwarded.
     */
    public abstract boolean isClickEnabled();
}
