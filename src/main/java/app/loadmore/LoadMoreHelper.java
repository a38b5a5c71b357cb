/*
 * Tracks paging for a pull-to-refresh list that can also load more. refresh() and the subclass's
 * load-more trigger set a busy flag and call onPageChanged with the page to fetch. The caller then
 * reports back through addData or finishLoad on success, or through updateStatus on failure. Those
 * methods advance currentPage, recompute hasMore, update the widgets through the abstract hooks
 * and clear the flag. refresh() refuses while either flag is set, so it never starts a second
 * request.
 */
package app.loadmore;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

import java.util.List;

public abstract class LoadMoreHelper implements PageChangeListener {

    /**
     * Set while a next-page request is in flight; cleared by finishLoad, updateStatus or reset.
     */
    public boolean loadingMore;
    public boolean refreshing;
    public int startPage = 1;
    /**
     * -1 means no page limit; otherwise it is the number of pages counted from startPage.
     */
    public int maxPage = -1;
    /**
     * Last page loaded; set back to startPage after a successful refresh.
     */
    public int currentPage = 1;
    /**
     * A full page means more may follow; -1 turns the size check off.
     */
    public int pageSize = 10;
    public boolean hasMore = true;

    public abstract void finishRefresh(boolean success);

    public abstract void setEnableRefresh(boolean enable);

    public abstract void setLoadMoreEnabled(boolean enable);

    public abstract void setLoadMoreState(boolean success, boolean hasMore);

    public <T> void addData(List<T> newData, List<T> orgData,
                            RecyclerView.Adapter adapter) {
        // Clearing and notifying first makes the range inserted below start at 0 on a refresh.
        if (refreshing) {
            orgData.clear();
            adapter.notifyDataSetChanged();
        }
        // Because maxPage is cleared here, hasMoreAt decides by pageSize alone on this path.
        maxPage = -1;
        if (newData != null && !newData.isEmpty()) {
            int startPos = orgData.size();
            int count = newData.size();
            orgData.addAll(newData);
            adapter.notifyItemRangeInserted(startPos, count);
            finishLoad(count);
        } else {
            finishLoad(0);
        }
    }

    public final boolean hasMoreAt(int newSize) {
        // Example: startPage 1, maxPage 3, pageSize 10, currentPage 3 and 10 new items: 3 + 1 - 1
        // = 3 is not below 3, so there are no more pages.
        if (pageSize > -1 && maxPage > -1) {
            return newSize >= pageSize && currentPage + 1 - startPage < maxPage;
        }
        if (pageSize > -1) {
            return newSize >= pageSize;
        }
        if (maxPage > -1) {
            return currentPage + 1 - startPage < maxPage;
        }
        return true;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    /**
     * Does nothing unless a refresh or a load-more is in flight.
     */
    public final void finishLoad(int newSize) {
        if (refreshing) {
            currentPage = startPage;
            hasMore = hasMoreAt(newSize);
            finishRefresh(true);
            setLoadMoreEnabled(true);
            refreshing = false;
        } else if (loadingMore) {
            // The load-more request asked for currentPage + 1, so a success moves to that page.
            currentPage++;
            hasMore = hasMoreAt(newSize);
            setLoadMoreState(true, hasMore);
            setEnableRefresh(true);
            loadingMore = false;
        }
    }

    public void updateStatus() {
        // A failed request leaves currentPage and hasMore as they were.
        if (refreshing) {
            finishRefresh(false);
            setLoadMoreEnabled(true);
            // restores the load-more footer to the state it had before the refresh started
            RefreshLoadMoreHelper helper = (RefreshLoadMoreHelper) this;
            if (helper.loadMoreLayout != null) {
                LoadMoreStatus status = helper.loadMoreStatus;
                if (status != null) {
                    switch (status.ordinal()) {
                        case 0:
                            helper.loadMoreLayout.loadMoreComplete();
                            break;
                        case 1:
                            helper.loadMoreLayout.loadMoreToLoading();
                            break;
                        case 2:
                            helper.loadMoreLayout.loadMoreFail();
                            break;
                        case 3:
                            helper.loadMoreLayout.loadMoreEnd();
                            break;
                    }
                }
            }
            refreshing = false;
        } else if (loadingMore) {
            setLoadMoreState(false, hasMore);
            setEnableRefresh(true);
            loadingMore = false;
        }
    }

    public boolean refresh() {
        if (loadingMore || refreshing) {
            return false;
        }
        refreshing = true;
        // Load-more stays off until the refresh finishes or fails.
        setLoadMoreEnabled(false);
        onPageChanged(startPage);
        return true;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void reset() {
        refreshing = false;
        loadingMore = false;
        maxPage = -1;
        currentPage = startPage;
        hasMore = true;
    }
}
