/*
 * Exposes a BrvahDelegationAdapter to delegates through AdapterHost, so their click handlers can
 * fetch the adapter and its listeners when a tap happens.
 */
package app.ui.delegate.brvah;

import app.ui.adapter.delegate.AdapterHost;
import app.ui.adapter.delegate.OnItemClickListener;
import app.ui.adapter.delegate.OnItemLongClickListener;

import androidx.recyclerview.widget.RecyclerView;

import com.velsadex.securityassistant.view.adapter.brvah.BrvahDelegationAdapter;

public class BrvahAdapterContext implements AdapterHost {
    public final BrvahDelegationAdapter adapter;

    public BrvahAdapterContext(BrvahDelegationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public OnItemClickListener getClickListener() {
        return adapter.onItemChildClickListener;
    }

    /**
     * The pairing is crossed. The host's click listener is the adapter's onItemChildClickListener,
     * while its long-click listener is onItemClickListener, so row taps routed by the delegate
     * bases land in onItemClickListener.
     */
    @Override
    public OnItemLongClickListener getLongClickListener() {
        return adapter.onItemClickListener;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this.adapter;
    }
}
