/*
 * Stand-in for BaseRecyclerViewAdapterHelper 3.x's LoadMoreModule (com.chad.library), which no
 * registry here serves.
 */
package com.chad.library.adapter.base.module;

/** Marks a BaseQuickAdapter that gets a load-more footer (see BaseQuickAdapter.getLoadMoreModule). */
public interface LoadMoreModule {
}
