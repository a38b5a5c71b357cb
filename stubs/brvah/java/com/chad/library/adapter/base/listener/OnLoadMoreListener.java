/*
 * Stand-in for BaseRecyclerViewAdapterHelper 3.x's OnLoadMoreListener (com.chad.library), which no
 * registry here serves.
 */
package com.chad.library.adapter.base.listener;

/** Called when the list reaches its load-more footer. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
