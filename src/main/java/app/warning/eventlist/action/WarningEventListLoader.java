/*
 * Connects paging to the warning event list: refresh and load-more handling lives in the base
 * helper, and each page change is passed to the fragment's requestPage, so this loader keeps no
 * page state of its own.
 */
package app.warning.eventlist.action;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import app.loadmore.RefreshLoadMoreHelper;

import com.velsadex.securityassistant.view.fragment.warn.WarningEventListFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class WarningEventListLoader extends RefreshLoadMoreHelper {
    public final WarningEventListFragment fragment;

    public WarningEventListLoader(WarningEventListFragment fragment, SmartRefreshLayout refreshLayout, BaseLoadMoreModule adapter) {
        super(refreshLayout, adapter);
        this.fragment = fragment;
    }

    @Override
    public void onPageChanged(int page) {
        fragment.requestPage(page);
    }
}
