/*
 * Stand-in for BaseRecyclerViewAdapterHelper 3.x's LoadMoreStatus (com.chad.library), which no
 * registry here serves. The app switches on the ordinals, so the order stays.
 */
package com.chad.library.adapter.base.loadmore;

/** State of the load-more footer. */
public enum LoadMoreStatus {
    Complete, Loading, Fail, End
}
