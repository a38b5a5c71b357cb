/*
 * Shows a paged list of warning events. The list is fed by requests this fragment builds and by a
 * load-more helper that asks for pages and merges the results. shouldLoadData reads the arguments
 * into three filter fields, wires the adapter, empty view, loader and state layout, and leaves the
 * state layout visible. loadData then attaches the presenter and starts the first refresh.
 * requestPage sends each page through that presenter, and the ResponseListener callbacks switch
 * between the state layout and the refresh list using hasLoadedContent. A long press opens a
 * detail view or a handling screen, depending on whether the event is handled.
 */
package com.velsadex.securityassistant.view.fragment.warn;

import app.loadmore.LoadMoreHelper;
import app.loadmore.PageChangeListener;
import app.loadmore.RefreshLoadMoreHelper;
import app.assistant.main.load.LoadParams;
import app.ui.delegate.warning.WarningEventDelegate;
import app.warning.eventlist.action.WarningEventListLoader;
import app.widget.state.helper.StateViewHelper;
import app.network.callback.ResponseListener;
import app.network.RequestFactory;
import app.http.transfer.ViewUtils;
import app.net.request.RequestBase;
import app.net.request.RequestBuilder;
import app.util.ClickUtils;
import app.ui.adapter.delegate.OnItemLongClickListener;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.app.BaseFragment;
import com.velsadex.securityassistant.model.bean.response.BaseResponse;
import com.velsadex.securityassistant.model.bean.response.WarningEventListData;
import com.velsadex.securityassistant.view.activity.warn.WarningEventsDialogActivity;
import com.velsadex.securityassistant.view.activity.warn.WarningNavigationActivity;
import com.velsadex.securityassistant.view.adapter.brvah.BrvahDelegationAdapter;
import com.velsadex.securityassistant.view.widget.state.SimpleStatefulLayout;
import com.beldara.frame.http.exception.TokenInvalidException;
import com.beldara.frame.ui.widget.rv.adapter.DataManager;
import com.beldara.frame.ui.widget.rv.adapter.SimpleDataManager;
import com.beldara.frame.ui.widget.state.StatefulLayout;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;

import app.util.ArgUtils;

public class WarningEventListFragment extends BaseFragment<LoadParams> implements ResponseListener, OnItemLongClickListener, SimpleStatefulLayout.RetryListener {

    /**
     * Holds the events the adapter shows; the loader appends into it and onItemLongClick reads
     * positions from it.
     */
    public DataManager<WarningEventListData.WarningEvent> dataManager;
    public BrvahDelegationAdapter adapter;
    /**
     * Declared as PageChangeListener but created as a WarningEventListLoader, and cast to
     * LoadMoreHelper or RefreshLoadMoreHelper where used; it is null before shouldLoadData and
     * after release.
     */
    public PageChangeListener loadMoreHelper;

    @BindView(R.id.state)
    public SimpleStatefulLayout state;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.rv)
    public RecyclerView rv;
    /**
     * These are the request filters sent by requestPage. They stay null if the arguments carry
     * neither an action id nor an event status, and requestPage then sends empty strings.
     */
    public String actionId;
    public String timeQuantumType;
    public String eventStatus;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_event_list;
    }

    @Override
    public boolean shouldLoadData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // There are two argument modes. A non-empty action id lists that action's events for the
        // given time quantum with status "1". Otherwise a non-empty event status lists all
        // actions, using action id "0" and time quantum "all"; for example {event_status: "0"}
        // yields actionId "0", timeQuantumType "all", eventStatus "0".
        String actionId = ArgUtils.getString(bundle, "action_id");
        if (!TextUtils.isEmpty(actionId)) {
            this.actionId = actionId;
            this.timeQuantumType = ArgUtils.getString(bundle, "time_quantum_type");
            this.eventStatus = "1";
        } else {
            String eventStatus = ArgUtils.getString(bundle, "event_status");
            if (!TextUtils.isEmpty(eventStatus)) {
                this.eventStatus = eventStatus;
                this.actionId = "0";
                this.timeQuantumType = "all";
            }
        }

        // Pads the bottom of the list by the navigation bar height so the last rows are not hidden
        // behind it.
        int navigationBarHeight = ImmersionBar.getNavigationBarHeight(this);
        ViewUtils.setBottomPadding(rv, navigationBarHeight);

        FragmentActivity activity = getActivity();

        ViewUtils.setupRecyclerView(rv);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        dataManager = new SimpleDataManager<>();
        adapter = new BrvahDelegationAdapter(dataManager);
        adapter.addDelegate(0, new WarningEventDelegate());
        adapter.setOnItemClickListener(this);

        // 列表为空时显示的视图, 只保留图标和标题
        Context context = rv.getContext();
        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_event_list_empty, rv, false);
        ImageView ivIcon = emptyView.findViewById(R.id.iv_icon);
        TextView tvTitle = emptyView.findViewById(R.id.tv_title);
        TextView tvMessage = emptyView.findViewById(R.id.tv_message);
        Button btnRetry = emptyView.findViewById(R.id.btn_retry);
        // The adapter's empty view takes its icon and title from the same empty config the state
        // layout uses, so both empty displays look alike.
        SimpleStatefulLayout.StateConfig emptyConfig = createEmptyStateConfig(context);
        emptyConfig.restoreIcon(ivIcon);
        emptyConfig.restoreTitle(tvTitle);
        ViewUtils.hide(btnRetry);
        ViewUtils.hide(tvMessage);
        adapter.setEmptyView(emptyView);
        // The empty layout is stretched to fill the list, and the empty view sits 71dp below its
        // top, centered horizontally. If the adapter returns no empty layout, these sizes are left
        // unchanged.
        FrameLayout emptyLayout = adapter.getEmptyLayout();
        if (emptyLayout != null) {
            ViewGroup.LayoutParams layoutParams = emptyLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            FrameLayout.LayoutParams emptyViewParams = (FrameLayout.LayoutParams) emptyView.getLayoutParams();
            emptyViewParams.topMargin = ViewUtils.dpToPx(context, 71);
            emptyViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        }
        initRecyclerLayout();
        rv.setAdapter(adapter);

        initRefreshLayout();
        // The loader starts at page 1 and asks for 10 items per page; requestPage also hard-codes
        // 10 for num_per_page, so both values must change together.
        LoadMoreHelper loader = new WarningEventListLoader(this, refresh, adapter.getLoadMoreModule());
        loader.setStartPage(1);
        loader.setPageSize(10);
        this.loadMoreHelper = loader;

        Context stateContext = state.getContext();

        SimpleStatefulLayout.StateConfig stateConfig;

        // This is the first of two configs registered on the state layout. It uses the loading
        // drawable with the same icon size, margins and colors as the empty config, but sets no
        // title text, message text or button.
        stateConfig = state.createStateConfig(3);
        stateConfig.icon = ContextCompat.getDrawable(stateContext, R.drawable.ic_events_loading);
        stateConfig.iconWidth = ViewUtils.dpToPx(stateContext, 195);
        stateConfig.iconHeight = ViewUtils.dpToPx(stateContext, 142);
        stateConfig.titleTopMargin = ViewUtils.dpToPx(stateContext, 53);
        stateConfig.titleColor = 0xFF3B3B4D;
        stateConfig.messageTopMargin = ViewUtils.dpToPx(stateContext, 20);
        stateConfig.messageMaxWidth = ViewUtils.dpToPx(stateContext, 276);
        stateConfig.messageColor = 0xB26C7B8A;
        state.setStateConfig(stateConfig);

        // The second config comes from createEmptyStateConfig, which the adapter's empty view
        // above also uses.
        stateConfig = createEmptyStateConfig(stateContext);
        state.setStateConfig(stateConfig);

        state.setOnRetryClickListener(this);

        // Starts with the list hidden and the state layout visible, which keeps hasLoadedContent
        // false until content arrives.
        ViewUtils.hide(refresh);
        ViewUtils.show(state);

        return true;
    }

    @Override
    public void loadData() {
        // The presenter must be attached before refresh, because the refresh leads to requestPage,
        // which binds its request to this presenter.
        attachPresenter(new LoadParams(true), this);
        ((LoadMoreHelper) loadMoreHelper).refresh();
    }

    @Override
    public void onPrimaryAction(StatefulLayout layout) {
        ((LoadMoreHelper) loadMoreHelper).refresh();
    }

    @Override
    public void onSecondaryAction(StatefulLayout state) {
        // 返回上级页面
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this fragment scrolls to the top and refreshes, through resetListScroll.
        resetListScroll();
    }

    @Override
    public void release() {
        super.release();
        // After release the helper is null, which is why resetListScroll checks for null before
        // using it.
        if (loadMoreHelper != null) {
            ((RefreshLoadMoreHelper) loadMoreHelper).reset();
            loadMoreHelper = null;
        }
    }

    public void resetListScroll() {
        // Skips when the fragment is detached, or when the loader is already refreshing or loading
        // more, so a reset does not start a refresh over a running request.
        if (!isAdded()) {
            return;
        }

        if (loadMoreHelper != null) {
            LoadMoreHelper helper = (LoadMoreHelper) loadMoreHelper;
            if (!helper.refreshing && !helper.loadingMore) {
                ViewUtils.scrollTo(rv, 0, 0);
                if (refresh != null) {
                    refresh.autoRefresh();
                }
            }
        }
    }

    /**
     * Filters travel as query parameters; null filters become empty strings.
     */
    public void requestPage(int page) {

        // The anonymous TypeToken subclass keeps the generic type
        // BaseResponse<WarningEventListData>, which a plain class literal would lose, so the
        // response can be parsed into the event list model.
        Type requestType = new TypeToken<BaseResponse<WarningEventListData>>() {
        }.getType();
        RequestBuilder requestBuilder = ArgUtils.newRequestBuilder(true);
        requestBuilder.url = ArgUtils.getServiceUrl("service_get_events_list");
        requestBuilder.tag = 0;
        requestBuilder.method = 0;
        // For page 3 this sends page_num "3" and num_per_page "10", followed by the three filters.
        requestBuilder.addParam("page_num", "" + page);
        requestBuilder.addParam("num_per_page", "" + 10);
        requestBuilder.addParam("action_id", actionId != null ? actionId : "");
        requestBuilder.addParam("time_quantum", timeQuantumType != null ? timeQuantumType : "");
        requestBuilder.addParam("status", eventStatus != null ? eventStatus : "");
        // The builder is cast to RequestFactory.Builder so the parse type can be set as its
        // condition before building.
        RequestFactory.Builder factoryBuilder = (RequestFactory.Builder) requestBuilder;
        factoryBuilder.condition = requestType;
        RequestFactory request = factoryBuilder.build();
        presenter.bind(request);
    }

    @Override
    public void onFinish(RequestBase request) {

    }

    @Override
    public void onSuccess(RequestBase request, Object o) {
        if (ArgUtils.getRequestCode(request) == 0) {
            // Taken before this response is applied, so it tells whether content had already been
            // shown.
            boolean loadedContent = hasLoadedContent();

            ((LoadMoreHelper) loadMoreHelper).addData(o == null ? null : ((WarningEventListData) o).events, dataManager, adapter);

            // The error page is shown only for action-filtered lists; status lists (action id "0")
            // fall back to the adapter's empty view.
            if (dataManager.isEmpty() && !TextUtils.isEmpty(actionId) && !"0".equals(actionId)) {
                // 数据为空, 显示错误页面
                ViewUtils.hide(refresh);
                // For example, an action-filtered list with action id "12" that gets zero events
                // hides the list and shows the state layout's error page.
                state.showError();
            } else if (!loadedContent) {
                // 首次加载到内容, 显示列表
                state.showContent();
                // Only the first response with content switches to the list; later pages leave the
                // views as they are.
                ViewUtils.show(refresh);
            }
        }
    }

    @Override
    public void onError(RequestBase request, Throwable e) {
        if (ArgUtils.getRequestCode(request) == 0) {
            boolean loadedContent = hasLoadedContent();
            // Both flags are taken before updateStatus is called, so the checks below use the
            // values from that point.
            boolean refreshing = ((LoadMoreHelper) loadMoreHelper).isRefreshing();

            ((LoadMoreHelper) loadMoreHelper).updateStatus();

            // Without loaded content, the error goes to the state layout and its empty display is
            // shown. With content, only a failed refresh shows a weak-network message, and a
            // TokenInvalidException shows nothing here.
            if (!loadedContent) {
                // 显示错误
                state.showException(e);
                state.showEmpty();
            } else if (refreshing && !(e instanceof TokenInvalidException)) {
                StateViewHelper.showMessage(getString(R.string.network_weak_msg));
            }
        }
    }

    @Override
    public void onStart(RequestBase request) {
        if (ArgUtils.getRequestCode(request) == 0) {
            // The loading display is shown only while nothing has loaded; load-more and later
            // refreshes keep the list visible.
            if (!hasLoadedContent()) {
                ViewUtils.hide(refresh);
                state.showLoading();
            }
        }
    }

    @Override
    public void onItemLongClick(RecyclerView.Adapter adapter, View view, int position) {
        // A press that closely follows a previous one on the same view is ignored.
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        // The position indexes dataManager directly, so it must match the adapter's data order.
        WarningEventListData.WarningEvent warningEvent = dataManager.get(position);
        if (warningEvent.isHandled()) {
            // Handled events require the host activity to be a WarningEventsDialogActivity;
            // otherwise this cast throws a ClassCastException.
            WarningEventsDialogActivity activity = (WarningEventsDialogActivity) getActivity();
            if (activity == null) {
                return;
            }

            // 已处理的进入详情页
            Fragment fragment = activity.showFragment("event_detail", WarningEventDetailFragment.createArguments(warningEvent.event_id));
            // The detail request runs only when showFragment returns a WarningEventDetailFragment.
            if (fragment instanceof WarningEventDetailFragment) {
                WarningEventDetailFragment detailFragment = (WarningEventDetailFragment) fragment;
                detailFragment.requestEventDetail();
            }
        } else {
            // 未处理的进入处理页
            WarningNavigationActivity.startFromFragment(this, warningEvent);
        }
    }

    /**
     * Content counts as loaded once the state layout is not visible. The callbacks use this to
     * choose between the loading, error and empty displays.
     */
    public final boolean hasLoadedContent() {
        return !ViewUtils.isVisible(state);
    }

    /**
     * Needs state to be bound, since the config is created from it. It is called both for the
     * adapter's empty view and for the state layout.
     */
    public final SimpleStatefulLayout.StateConfig createEmptyStateConfig(Context context) {
        SimpleStatefulLayout.StateConfig stateConfig;
        stateConfig = state.createStateConfig(2);
        stateConfig.icon = ContextCompat.getDrawable(context, R.drawable.ic_events_empty);
        stateConfig.iconWidth = ViewUtils.dpToPx(context, 195);
        stateConfig.iconHeight = ViewUtils.dpToPx(context, 142);
        stateConfig.titleTopMargin = ViewUtils.dpToPx(context, 53);
        stateConfig.titleColor = 0xFF3B3B4D;
        stateConfig.titleText = context.getString(R.string.empty_for_view_and_handle);
        stateConfig.messageTopMargin = ViewUtils.dpToPx(context, 20);
        // The message width is 236dp here, against 276dp in the loading config.
        stateConfig.messageMaxWidth = ViewUtils.dpToPx(context, 236);
        stateConfig.messageColor = 0xB26C7B8A;
        stateConfig.messageText = "暂时没有数据，您可以点击按钮返回到上一页";
        stateConfig.buttonText = "返回上一页";
        stateConfig.buttonVisibility = View.VISIBLE;
        return stateConfig;
    }

    public final void initRecyclerLayout() {
    }

    public final void initRefreshLayout() {
    }

}
