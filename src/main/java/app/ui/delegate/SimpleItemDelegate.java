/*
 * Base for item delegates that bind SimpleViewHolder rows. onCreateViewHolder wraps the item view
 * in a holder. When a subclass turns clicks on, a plain tap on the whole row goes to the host's
 * long-click listener, with the holder's layout position at the moment of the tap.
 */
package app.ui.delegate;

import app.ui.adapter.delegate.AdapterHost;
import app.ui.adapter.delegate.ItemDelegate;
import app.ui.adapter.delegate.OnItemLongClickListener;

import android.view.View;

import com.beldara.frame.ui.widget.rv.adapter.SimpleViewHolder;

@Deprecated
public abstract class SimpleItemDelegate<T> extends ItemDelegate<T, SimpleViewHolder> {
    public SimpleItemDelegate() {
    }

    public SimpleViewHolder onCreateViewHolder(View parent, AdapterHost context) {
        final SimpleViewHolder holder = new SimpleViewHolder(parent);
        // Clicks are off by default, and only subclasses returning true get the row listener. The
        // host's listener is fetched on every tap, so a listener set after the holder was created
        // still receives taps.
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

    public boolean isClickEnabled() {
        return false;
    }
}
