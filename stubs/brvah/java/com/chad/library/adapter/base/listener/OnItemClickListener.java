/*
 * Stand-in for BaseRecyclerViewAdapterHelper 3.x's OnItemClickListener (com.chad.library), which
 * no registry here serves.
 */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/** A tap on a row. */
public interface OnItemClickListener {
    void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
