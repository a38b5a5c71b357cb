/*
 * Adapts a DataManager item list to RecyclerView by handing holder creation, binding and lifecycle
 * callbacks to a DelegateManager keyed by view type. The DataManager picks each position's type,
 * and the delegate registered for that type builds and binds the holder. Subclasses register
 * delegates in initDelegates, which the constructor calls once the DelegateManager exists. The
 * adapter passes itself as AdapterHost so delegates can fetch the stored click listeners.
 */
package com.beldara.frame.ui.widget.rv.adapter;

import app.ui.adapter.delegate.AdapterHost;
import app.ui.adapter.delegate.DelegateManager;
import app.ui.adapter.delegate.ItemDelegate;
import app.ui.adapter.delegate.OnItemClickListener;
import app.ui.adapter.delegate.OnItemLongClickListener;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public  class SimpleDelegationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements AdapterHost
{

    public DataManager dataManager;
    public  DelegateManager delegationManager;
    public OnItemLongClickListener itemClickListener;
    public OnItemClickListener itemChildClickListener;


    public void addDelegate(int viewType, ItemDelegate delegate)
    {
        if (null != delegationManager)
        {
            delegationManager.addDelegate(viewType, delegate);
        }
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own field
     * initializers and constructor body.
     */
    public void initDelegates()
    {

    }

    public SimpleDelegationAdapter(DataManager dataManager)
    {
        this.dataManager = dataManager;
        delegationManager = new DelegateManager();
        initDelegates();
    }

    @Override
    public int getItemCount()
    {
        // A null list reports zero rows.
        return dataManager == null ? 0 : dataManager.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        return dataManager.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView)
    {
        delegationManager.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // The delegate receives the list item at this position along with the holder.
        delegationManager.onBindViewHolder(holder, position,dataManager.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Passing this lets the delegate reach the listeners through AdapterHost.
        return delegationManager.createViewHolder(parent,viewType,this);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView)
    {
        delegationManager.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder)
    {
        delegationManager.onFailedToRecycleView(holder);
        // Returning false tells RecyclerView not to reuse this holder.
        return false;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder)
    {

        delegationManager.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder)
    {
        delegationManager.onViewDetachedFromWindow(holder);

    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder)
    {
        delegationManager.onViewRecycled(holder);
    }


    public void setOnItemChildClickListener(OnItemClickListener clickListener)
    {
        this.itemChildClickListener = clickListener;
    }

    /**
     * This stores a long-click listener, which getLongClickListener returns;
     * setOnItemChildClickListener supplies the listener that getClickListener returns.
     */
    public void setOnItemClickListener(OnItemLongClickListener longClickListener)
    {

        this.itemClickListener = longClickListener;
    }

    @Override
    public OnItemLongClickListener getLongClickListener()
    {
        return itemClickListener;
    }

    @Override
    public OnItemClickListener getClickListener()
    {
        return itemChildClickListener;
    }

    @Override
    public RecyclerView.Adapter getAdapter()
    {
        return this;
    }


}
