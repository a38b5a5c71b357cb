/*
 * Maps RecyclerView view types to ItemDelegate objects and forwards the adapter's holder calls to
 * the delegate registered for a holder's view type. Delegates must be registered with addDelegate
 * before createViewHolder is asked for their type; createViewHolder inflates the delegate's layout
 * and lets the delegate build the holder, and onBindViewHolder hands it the position and data
 * item. Attach and detach from the RecyclerView are sent to every registered delegate.
 */
package app.ui.adapter.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.MathUtils;

public class DelegateManager {


	/**
	 * Keyed by view type; stays null until the first addDelegate, which is why every reader checks
	 * for null first.
	 */
	public SparseArrayCompat<ItemDelegate>  delegates;
	/**
	 * Created once, from the context of the first parent passed to createViewHolder, and reused
	 * for later types.
	 */
	public LayoutInflater inflater;



	/**
	 * A null delegate is ignored without error, while a second delegate for a type already present
	 * throws, so each view type keeps exactly one delegate; registering type 1 twice fails on the
	 * second call.
	 */
	public void addDelegate(int viewType, ItemDelegate delegate) {
		if (delegate == null) {
			return;
		}
		if (delegates == null) {
			delegates = new SparseArrayCompat<>();
		}
		ItemDelegate tmp = delegates.get(viewType, null);
		if (tmp != null) {
			throw new IllegalArgumentException(MathUtils.concat(viewType, "类型的AdapterDelegate已经存在了！"));
		}

		delegates.put(viewType, delegate);
	}




	public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
		ItemDelegate delegate = getDelegate(holder.getItemViewType());
		if (delegate == null) {
		}
	}




	public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
		ItemDelegate delegate = getDelegate(holder.getItemViewType());
		if (delegate == null) {
			return;
		}
		delegate.onViewRecycled(holder);
	}




	public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
		ItemDelegate delegate = getDelegate(holder.getItemViewType());
		if (delegate == null) {
		}
	}

	public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
		if (delegates == null) {
			return;
		}
		int count = delegates.size();
		for (int i = 0; i < count; ++i) {
			ItemDelegate delegate = delegates.valueAt(i);
			delegate.onDetachedFromRecyclerView();
		}
	}

	/**
	 * Throws when no delegate is registered for viewType. Inflating with attachToRoot false gives
	 * the view the parent's layout params without adding it, since RecyclerView adds item views
	 * itself.
	 */
	public
	@NonNull
	RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent, int viewType, AdapterHost adapter) {
		ItemDelegate delegate = getDelegate(viewType);
		if (delegate == null) {
			throw new RuntimeException(MathUtils.concat("can't find a AdapterDelegate for viewType ", viewType));
		}
		if (inflater == null) {
			inflater = LayoutInflater.from(parent.getContext());
		}
		View itemView = inflater.inflate(delegate.getLayoutId(), parent, false);
		return delegate.onCreateViewHolder(itemView, adapter);
	}

	/**
	 * Returns null both when nothing is registered and when the type is unknown; the callers treat
	 * null as nothing to do.
	 */
	public final ItemDelegate getDelegate(int viewType) {
		if (delegates == null) {
			return null;
		}
		return delegates.get(viewType, null);
	}

	/**
	 * The data item goes to convert unchanged; ItemDelegate is used raw here, so its type is not
	 * checked against the delegate's T at this point.
	 */
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, Object obj) {
		ItemDelegate delegate = getDelegate(holder.getItemViewType());
		if (delegate == null) {
			return;
		}
		delegate.convert(holder, position, obj);
	}

	/**
	 * Returns false for every holder, which tells RecyclerView not to recycle a holder that failed
	 * to recycle.
	 */
	public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
		ItemDelegate delegate = getDelegate(holder.getItemViewType());
		if (delegate == null) {
		}
		return false;
	}


	public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
		if (delegates == null) {
			return;
		}
		int count = delegates.size();
		for (int i = 0; i < count; ++i) {
			ItemDelegate delegate = delegates.valueAt(i);
			delegate.onAttachedToRecyclerView();
		}
	}
}
