/*
 * Adapts BaseQuickAdapter to a delegate scheme. The DataManager supplies the view types, and a
 * DelegateManager receives holder creation, binding and lifecycle events. That manager gets one
 * delegate per registered type. The constructor creates the manager before calling initDelegates,
 * so subclasses register their delegates there through addDelegate. The library's listener setters
 * throw; the overloads that take this package's listener types store listeners in public fields
 * instead.
 */
package com.velsadex.securityassistant.view.adapter.brvah;

import app.ui.delegate.brvah.BaseViewHolderDelegate;
import app.ui.delegate.brvah.BrvahAdapterContext;
import app.ui.adapter.delegate.AdapterHost;
import app.ui.adapter.delegate.DelegateManager;
import app.ui.adapter.delegate.OnItemClickListener;
import app.ui.adapter.delegate.OnItemLongClickListener;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.beldara.frame.ui.widget.rv.adapter.DataManager;

public class BrvahDelegationAdapter extends BaseQuickAdapter<Object, BaseViewHolder> implements LoadMoreModule {

  public final DelegateManager delegationManager;
  public final DataManager dataManager;
  public AdapterHost viewHolderFactory;
  public OnItemClickListener onItemChildClickListener;
  public OnItemLongClickListener onItemClickListener;

  public BrvahDelegationAdapter(DataManager dataManager) {
    // The DataManager also serves as the adapter's data list. The layout id 0 is not used to
    // inflate rows here, because onCreateDefViewHolder is overridden.
    super(0, dataManager);
    this.dataManager = dataManager;
    // Wraps this adapter and is handed to every delegationManager.createViewHolder call.
    this.viewHolderFactory = new BrvahAdapterContext(this);
    this.delegationManager = new DelegateManager();
    initDelegates();
  }

  // Hook called from the constructor; subclasses register their delegates here.
  public void initDelegates() {
  }

  public void addDelegate(int type, BaseViewHolderDelegate delegate) {
    if (delegationManager != null) {
      delegationManager.addDelegate(type, delegate);
    }
  }

  @Override
  public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
    // viewType is the value that getDefItemViewType took from the DataManager, so each such type
    // needs a delegate added under the same number.
    return (BaseViewHolder) delegationManager.createViewHolder(parent, viewType, viewHolderFactory);
  }

  @Override
  public boolean onFailedToRecycleView(@NonNull BaseViewHolder holder) {
    delegationManager.onFailedToRecycleView(holder);
    // Returning false tells RecyclerView not to recycle the holder after the delegates have been
    // told.
    return false;
  }

  @Override
  public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
    super.onViewDetachedFromWindow(holder);
    delegationManager.onViewDetachedFromWindow(holder);
  }

  @Override
  public void onViewRecycled(@NonNull BaseViewHolder holder) {
    super.onViewRecycled(holder);
    delegationManager.onViewRecycled(holder);
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    delegationManager.onAttachedToRecyclerView(recyclerView);
  }

  @Override
  public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
    super.onDetachedFromRecyclerView(recyclerView);
    delegationManager.onDetachedFromRecyclerView(recyclerView);
  }

  @Override
  public void setOnItemChildClickListener(com.chad.library.adapter.base.listener.OnItemChildClickListener listener) {
    // Registering a library child-click listener fails at once; use the overload that takes
    // OnItemClickListener.
    throw new RuntimeException("this method should not be called");
  }

  @Override
  public void setOnItemClickListener(com.chad.library.adapter.base.listener.OnItemClickListener listener) {
    // Registering a library item-click listener fails at once; use the overload that takes
    // OnItemLongClickListener.
    throw new RuntimeException("this method should not be called");
  }

  @Override
  public void onViewAttachedToWindow(BaseViewHolder holder) {
    super.onViewAttachedToWindow(holder);
    delegationManager.onViewAttachedToWindow(holder);
  }

  public void setOnItemChildClickListener(OnItemClickListener onItemClickListener) {
    this.onItemChildClickListener = onItemClickListener;
  }

  /**
   * Stores the listener in the field onItemClickListener, despite the parameter's type.
   */
  public void setOnItemClickListener(OnItemLongClickListener onItemLongClickListener) {
    this.onItemClickListener = onItemLongClickListener;
  }

  @Override
  public int getDefItemViewType(int i) {
    return dataManager.getItemViewType(i);
  }

  @Override
  public void convert(BaseViewHolder helper, Object item) {
    // A non-null item is bound with its index in the DataManager, looked up on each bind. A null
    // item cannot be located that way, so the holder's layout position is passed instead.
    delegationManager
        .onBindViewHolder(helper, item == null ? helper.getLayoutPosition() : dataManager.indexOf(item), item);
  }

  @Override
  public void onItemViewHolderCreated(BaseViewHolder helper, int position) {
  }
}
