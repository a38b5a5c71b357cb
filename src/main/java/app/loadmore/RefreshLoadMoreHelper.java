/*
 * Binds LoadMoreHelper to a pull-to-refresh layout and an adapter load-more module. Pulling calls
 * refresh(), reaching the list end requests the next page, and the hook overrides drive both
 * widgets. Each widget is optional; a null one turns the matching calls into no-ops.
 */
package app.loadmore;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class RefreshLoadMoreHelper extends LoadMoreHelper {

    public SmartRefreshLayout refreshLayout;
    public BaseLoadMoreModule loadMoreLayout;
    /**
     * Footer state after the last setLoadMoreState call; updateStatus restores it when a refresh
     * fails.
     */
    public LoadMoreStatus loadMoreStatus;

    public RefreshLoadMoreHelper(SmartRefreshLayout layout, BaseLoadMoreModule loadMoreModule) {
        this.refreshLayout = layout;
        this.loadMoreLayout = loadMoreModule;
        if (layout != null) {
            layout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    RefreshLoadMoreHelper.this.refresh();
                }
            });
        }
        if (loadMoreModule != null) {
            loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Ignored while any request is in flight; with no more pages the footer is
                    // only shown as ended.
                    if (!refreshing && !loadingMore) {
                        if (hasMore) {
                            loadingMore = true;
                            // Pull-to-refresh stays off until this page succeeds or fails.
                            setEnableRefresh(false);
                            onPageChanged(currentPage + 1);
                        } else {
                            setLoadMoreState(true, false);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setLoadMoreEnabled(boolean enable) {
        if (loadMoreLayout != null) {
            loadMoreLayout.setEnableLoadMore(enable);
        }
    }

    @Override
    public void setEnableRefresh(boolean enable) {
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(enable);
        }
    }

    @Override
    public void finishRefresh(boolean success) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(success);
        }
    }

    @Override
    public void setLoadMoreState(boolean success, boolean hasMore) {
        if (loadMoreLayout != null) {
            if (success) {
                if (hasMore) {
                    loadMoreLayout.loadMoreComplete();
                } else {
                    loadMoreLayout.loadMoreEnd();
                }
            } else {
                loadMoreLayout.loadMoreFail();
            }
            // Recorded so the footer can be put back after a failed refresh.
            loadMoreStatus = loadMoreLayout.getLoadMoreStatus();
        }
    }

    @Override
    public void reset() {
        // Dropping both widgets makes every later hook call a no-op.
        super.reset();
        refreshLayout = null;
        loadMoreLayout = null;
    }
}
