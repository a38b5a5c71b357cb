/*
 * Stand-in for BaseRecyclerViewAdapterHelper 3.x's OnItemChildClickListener (com.chad.library),
 * which no registry here serves.
 */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/** A tap on a child view of a row. */
public interface OnItemChildClickListener {
    void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
