/*
 * Stand-in for BaseRecyclerViewAdapterHelper 3.x's BaseLoadMoreModule (com.chad.library), which no
 * registry here serves. Called members only.
 */
package com.chad.library.adapter.base.module;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

/**
 * The load-more footer of a BaseQuickAdapter. The footer is the last row while loading more is
 * enabled, a listener is set and the list has rows. When it is bound in the Complete state the
 * status turns to Loading and the listener is called; a tap on a failed footer tries again.
 */
public class BaseLoadMoreModule {

    private final BaseQuickAdapter<?, ?> adapter;
    private OnLoadMoreListener listener;
    private boolean enableLoadMore = true;
    private LoadMoreStatus loadMoreStatus = LoadMoreStatus.Complete;

    public BaseLoadMoreModule(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setEnableLoadMore(boolean enable) {
        boolean had = hasLoadMoreView();
        enableLoadMore = enable;
        if (had != hasLoadMoreView()) {
            adapter.notifyDataSetChanged();
        }
    }

    public LoadMoreStatus getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public void loadMoreComplete() {
        setStatus(LoadMoreStatus.Complete);
    }

    /**
     * Only sets the status, unlike the library, whose loadMoreToLoading also calls the load-more
     * listener.
     */
    public void loadMoreToLoading() {
        setStatus(LoadMoreStatus.Loading);
    }

    public void loadMoreFail() {
        setStatus(LoadMoreStatus.Fail);
    }

    public void loadMoreEnd() {
        setStatus(LoadMoreStatus.End);
    }

    public boolean hasLoadMoreView() {
        return listener != null && enableLoadMore && adapter.getDataCount() > 0;
    }

    private void setStatus(LoadMoreStatus status) {
        loadMoreStatus = status;
        if (hasLoadMoreView()) {
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        }
    }

    /** The footer row: one centred line of text that shows the status. */
    public View createFooterView(ViewGroup parent) {
        TextView footer = new TextView(parent.getContext());
        int height = (int) (50 * parent.getResources().getDisplayMetrics().density);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(0xFF999999);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadMoreStatus == LoadMoreStatus.Fail && listener != null) {
                    loadMoreToLoading();
                    listener.onLoadMore();
                }
            }
        });
        return footer;
    }

    public void bindFooterView(View footer) {
        String text;
        switch (loadMoreStatus) {
            case Fail:
                text = "加载失败，点击重试";
                break;
            case End:
                text = "没有更多了";
                break;
            default:
                text = "正在加载...";
                break;
        }
        ((TextView) footer).setText(text);
        if (loadMoreStatus == LoadMoreStatus.Complete && listener != null) {
            loadMoreStatus = LoadMoreStatus.Loading;
            footer.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onLoadMore();
                    }
                }
            });
        }
    }
}
