/*
 * Bottom sheet showing warning-event statistics on two swipeable pages. The first is a period page
 * with tabs, a pie chart, a total and a three-column grid of per-action counts; the second lists
 * action descriptions. requestStatistics builds the request and binds it to a LoadParams, and
 * onStatisticsLoaded takes the parsed data, refills the shared timeQuantums list and renders the
 * first period through showTimeQuantum. The tab adapter and the arrow listener work directly on
 * this dialog's public fields, and selectedIndex tracks the chosen tab for the grid's long-click
 * handler. The pager and arrow stay hidden until data with at least one period arrives; otherwise
 * the failure state shows, and its retry calls requestStatistics again.
 */
package app.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.model.bean.response.BaseResponse;
import com.velsadex.securityassistant.model.bean.response.WarningStatisticsData;
import com.velsadex.securityassistant.model.bean.response.WarningStatisticsData.ActionDesc;
import com.velsadex.securityassistant.model.bean.response.WarningStatisticsData.TimeQuantum;
import com.velsadex.securityassistant.view.activity.warn.WarningEventsDialogActivity;
import com.velsadex.securityassistant.view.adapter.ViewPagerAdapter;
import com.velsadex.securityassistant.view.widget.chart.PieChartLinearLayout;
import com.velsadex.securityassistant.view.widget.state.SimpleStatefulLayout;
import com.beldara.frame.ui.widget.rv.adapter.DataManager;
import com.beldara.frame.ui.widget.rv.adapter.SimpleDataManager;
import com.beldara.frame.ui.widget.rv.adapter.SimpleDelegationAdapter;
import com.beldara.frame.ui.widget.state.StatefulLayout;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import app.assistant.main.load.LoadParams;
import app.ui.delegate.warning.ActionColorDelegate;
import app.ui.delegate.warning.ActionStatisticsDelegate;
import app.widget.indicator.arc.ArcSegment;
import app.network.RequestFactory;
import app.http.transfer.ViewUtils;
import app.util.ClickUtils;
import app.ui.dialog2.CustomDialog;
import app.ui.adapter.delegate.OnItemLongClickListener;
import app.util.ArgUtils;

public class WarningStatisticsDialog extends CustomDialog implements
        OnItemLongClickListener, SimpleStatefulLayout.RetryListener {

    /**
     * Cleared on dismiss; onItemLongClick opens the events screen only while it is still set.
     */
    public Activity activity;

    public View closeButton;
    public ViewPager viewPager;
    public View arrowView;
    public TextView totalCountView;
    public TextView rangeView;
    public PieChartLinearLayout pieChart;
    public SimpleStatefulLayout statefulLayout;

    /**
     * Grid of per-action counts for the selected period, refilled by showTimeQuantum.
     */
    public SimpleDelegationAdapter actionAdapter;
    public DataManager<ActionDesc> actionDataManager;
    /**
     * Action descriptions on the second page, refilled by onStatisticsLoaded.
     */
    public SimpleDelegationAdapter detailAdapter;
    public DataManager<ActionDesc> detailDataManager;

    /**
     * Cancelled before a new statistics request and on dismiss.
     */
    public RequestFactory pendingRequest;
    /**
     * Used by retry and cleared after a successful load, after which retry returns early.
     */
    public LoadParams pendingCallback;
    public int eventType;

    /**
     * Created once in applyBuilder and afterwards only cleared and refilled; the tab adapter and
     * long-click handler read it by index.
     */
    public ArrayList<TimeQuantum> timeQuantums;
    public int selectedIndex;

    public CommonNavigatorAdapter navigatorAdapter;
    public FragmentContainerHelper indicatorHelper;

    /**
     * Full-width bottom sheet, 647dp tall, dimmed to 0.8 and cancelable by back or an outside
     * touch.
     */
    public WarningStatisticsDialog(Activity activity) {
        super(activity, R.style.Theme_Dialog);
        this.activity = activity;
        DialogBuilder builder = new DialogBuilder();
        builder.layoutId = R.layout.dlg_warning_statistics;
        builder.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        builder.setHeight(ViewUtils.dpToPx(activity, 647f));
        builder.setDimAmount(0.8f);
        builder.cancelable = true;
        builder.canceledOnTouchOutside = true;
        builder.gravity = Gravity.BOTTOM;
        builder.windowAnimations = R.style.AnimBottom;
        builder.setNavigationBarColor(Color.TRANSPARENT);
        applyBuilder(activity, builder);
    }

    @Override
    public void applyBuilder(@NonNull Activity activity, @NonNull DialogBuilder builder) {
        super.applyBuilder(activity, builder);
        viewPager = findViewById(R.id.viewPager);
        arrowView = findViewById(R.id.pageIndicatorView);
        closeButton = findViewById(R.id.closeButton);
        // The close button is routed to this dialog's onClick.
        closeButton.setOnClickListener(this);

        {
            ArrayList<View> views = new ArrayList<>();
            {
                View conditionPage = LayoutInflater.from(activity).inflate(R.layout.view_condition_page,
                        viewPager, false);
                // Created before the tab adapter is attached, so later loads can clear and refill
                // the same list.
                timeQuantums = new ArrayList<>();

                MagicIndicator magicIndicator = conditionPage.findViewById(R.id.magicIndicator);
                indicatorHelper = new FragmentContainerHelper(magicIndicator);
                CommonNavigator navigator = new CommonNavigator(activity);
                // Tabs keep their natural widths rather than stretching to fill, with the
                // indicator drawn above the titles.
                navigator.setAdjustMode(false);
                navigator.setIndicatorOnTop(true);
                navigator.setFollowTouch(true);
                selectedIndex = 0;
                navigatorAdapter = new TimeQuantumTitleAdapter(this);
                navigator.setAdapter(navigatorAdapter);
                magicIndicator.setNavigator(navigator);

                pieChart = conditionPage.findViewById(R.id.pieChart);
                totalCountView = conditionPage.findViewById(R.id.totalCountView);
                rangeView = conditionPage.findViewById(R.id.rangeView);

                RecyclerView recyclerView = conditionPage.findViewById(R.id.statisticsRecyclerView);
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
                actionDataManager = new SimpleDataManager<>();
                actionAdapter = new SimpleDelegationAdapter(actionDataManager);
                actionAdapter.addDelegate(0, new ActionStatisticsDelegate());
                // The dialog is registered as the grid's listener; onItemLongClick checks the
                // adapter identity before acting.
                actionAdapter.setOnItemClickListener(this);
                recyclerView.setAdapter(actionAdapter);
                views.add(conditionPage);
            }
            {
                // Pure scroll mode uses the wrapper only for its overscroll drag and 500ms
                // rebound.
                SmartRefreshLayout refreshLayout = new SmartRefreshLayout(activity);
                refreshLayout.setEnableOverScrollDrag(true);
                refreshLayout.setEnableOverScrollBounce(true);
                refreshLayout.setEnablePureScrollMode(true);
                refreshLayout.setReboundDuration(500);
                refreshLayout.setDragRate(0.8f);

                RecyclerView recyclerView = new RecyclerView(activity);
                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                recyclerView.setPadding(0, ViewUtils.dpToPx(activity, 15f),
                        0, ViewUtils.dpToPx(activity, 25f));
                // Items scroll into the 15dp top and 25dp bottom padding instead of being clipped
                // at it.
                recyclerView.setClipToPadding(false);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                detailDataManager = new SimpleDataManager<>();
                detailAdapter = new SimpleDelegationAdapter(detailDataManager);
                detailAdapter.addDelegate(0, new ActionColorDelegate());
                recyclerView.setAdapter(detailAdapter);
                views.add(refreshLayout);
            }
            viewPager.setAdapter(new ViewPagerAdapter(views));
            // 25dp in pixels, which the arrow listener scales by the scroll fraction.
            int dx = ViewUtils.dpToPx(activity, 25f);
            viewPager.addOnPageChangeListener(new PageArrowListener(this, dx));
        }

        statefulLayout = findViewById(R.id.statefulLayout);

        {
            // State 3 config: first placeholder image with no text set here.
            SimpleStatefulLayout.StateConfig config = statefulLayout.createStateConfig(3);
            config.icon = ContextCompat.getDrawable(activity, R.drawable.img_placeholder_0);
            config.iconWidth = ViewUtils.dpToPx(activity, 195f);
            config.iconHeight = ViewUtils.dpToPx(activity, 142f);
            config.titleTopMargin = ViewUtils.dpToPx(activity, 46f);
            config.titleColor = 0xFF3B3B4D;
            config.messageTopMargin = ViewUtils.dpToPx(activity, 20f);
            config.messageMaxWidth = ViewUtils.dpToPx(activity, 276f);
            config.messageColor = 0xB26C7B8A;
            statefulLayout.setStateConfig(config);
        }
        {
            // State 2 config for failure: second placeholder, load-failure title, click-to-retry
            // message and no button.
            SimpleStatefulLayout.StateConfig config = statefulLayout.createStateConfig(2);
            config.icon = ContextCompat.getDrawable(activity, R.drawable.img_placeholder_1);
            config.iconWidth = ViewUtils.dpToPx(activity, 195f);
            config.iconHeight = ViewUtils.dpToPx(activity, 142f);
            config.titleTopMargin = ViewUtils.dpToPx(activity, 46f);
            config.titleColor = 0xFF3B3B4D;
            config.messageTopMargin = ViewUtils.dpToPx(activity, 20f);
            config.messageMaxWidth = ViewUtils.dpToPx(activity, 236f);
            config.messageColor = 0xB26C7B8A;
            config.titleText = activity.getString(R.string.load_failure);
            config.messageText = activity.getString(R.string.click_to_retry);
            config.buttonVisibility = View.GONE;
            statefulLayout.setStateConfig(config);
        }

        // Retry taps reach onPrimaryAction.
        statefulLayout.setOnRetryClickListener(this);

        // Pager and arrow stay hidden until onStatisticsLoaded has at least one period to show.
        ViewUtils.hide(viewPager);
        ViewUtils.hide(arrowView);
    }

    @Override
    public void dismiss() {
        // The in-flight request is cancelled and the activity released before closing.
        ViewUtils.cancel(pendingRequest);
        activity = null;
        super.dismiss();
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored; ids other than the close button fall through to the base
        // dialog.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (v.getId() == R.id.closeButton) {
            dismiss();
        } else {
            super.onClick(v);
        }
    }

    /**
     * A null period renders as a zero total, an empty range, an empty chart and an empty grid.
     */
    public final void showTimeQuantum(TimeQuantum timeQuantum) {
        String range = null;
        ArrayList<ActionDesc> actions = null;
        int totalCount = 0;
        if (timeQuantum != null) {
            range = timeQuantum.range;
            actions = timeQuantum.actions;
        }
        ArrayList<ArcSegment> segments = new ArrayList<>();
        // Counters are summed first so each slice is a share of the total; with counters 3 and 1
        // the total is 4 and the slices are 0.75 and 0.25. A total of 0 adds no slices, so the
        // division never runs on zero.
        if (actions != null && !actions.isEmpty()) {
            for (ActionDesc desc : actions) {
                totalCount += desc.counter;
            }
            if (totalCount != 0) {
                for (ActionDesc action : actions) {
                    // Slice color is looked up from the action id.
                    segments.add(new ArcSegment(1.0f * action.counter / totalCount,
                            ArgUtils.getColor(action.action_id)));
                }
            }
        }

        totalCountView.setText(String.valueOf(totalCount));
        rangeView.setText(range);
        pieChart.setSlices(segments);
        pieChart.invalidate();
        // The grid is cleared even when there are no actions, so an empty period never shows the
        // previous period's items.
        actionDataManager.clear();
        if (actions != null && !actions.isEmpty()) {
            actionDataManager.addAll(actions);
        }
        actionAdapter.notifyDataSetChanged();
    }

    public final void requestStatistics(LoadParams params, int eventType) {
        // Null params, as on a retry after pendingCallback is cleared, send nothing.
        if (params == null) {
            return;
        }

        ViewUtils.cancel(pendingRequest);

        // The anonymous TypeToken subclass keeps the generic argument, so the response is read as
        // BaseResponse<WarningStatisticsData> and not as a raw BaseResponse.
        final Type responseType = new TypeToken<BaseResponse<WarningStatisticsData>>() {

        }.getType();

        RequestFactory.Builder builder = ArgUtils.newRequestBuilder(true);
        builder.url = ArgUtils.getServiceUrl("service_get_event_statistics");
        // Tagged with the parameter, not the eventType field that retry passes.
        builder.tag = eventType;
        builder.method = 0;
        builder.condition = responseType;
        pendingRequest = builder.build();
        params.bind(pendingRequest);
    }

    public void onStatisticsLoaded(WarningStatisticsData data) {
        // Missing data or an empty period list shows the failure state and leaves the pager
        // hidden.
        if (data == null) {
            statefulLayout.showError();
            return;
        }
        ArrayList<TimeQuantum> timeQuantums = data.time_quantum_list;
        ArrayList<ActionDesc> actionDescs = data.actions_desc;
        if (timeQuantums == null || timeQuantums.isEmpty()) {
            statefulLayout.showError();
            return;
        }
        statefulLayout.showContent();
        ViewUtils.show(viewPager);
        ViewUtils.show(arrowView);

        // Copied into the existing list rather than replacing it, because the tab adapter and
        // long-click handler read this dialog's list.
        this.timeQuantums.clear();
        if (timeQuantums != null) {
            this.timeQuantums.addAll(timeQuantums);
        }
        // The tabs rebuild from the new list, then the first tab is selected and rendered.
        navigatorAdapter.notifyDataSetChanged();
        indicatorHelper.handlePageSelected(0);
        selectedIndex = 0;
        if (!this.timeQuantums.isEmpty()) {
            showTimeQuantum(this.timeQuantums.get(0));
        } else {
            showTimeQuantum(null);
        }

        // The second page lists the response's action descriptions, apart from the per-period
        // counts.
        detailDataManager.clear();
        if (actionDescs != null) {
            detailDataManager.addAll(actionDescs);
        }
        detailAdapter.notifyDataSetChanged();

        // The chart animates after its slices are set; the callback is then dropped so a later
        // retry does nothing.
        pieChart.playAnimation();
        pendingCallback = null;
    }

    @Override
    public void onPrimaryAction(StatefulLayout layout) {
        // Retries with the stored callback and the eventType field; a null callback makes this
        // return at once.
        requestStatistics(pendingCallback, eventType);
    }

    @Override
    public void onSecondaryAction(StatefulLayout layout) {

    }

    @Override
    public void onItemLongClick(RecyclerView.Adapter adapter, View itemView, int position) {
        if (ClickUtils.isFastClick(itemView)) {
            return;
        }
        // Only grid items on the period page open the events screen, and only while the activity
        // is still held; the action's id and name and the selected period's type are passed along.
        if (adapter == actionAdapter) {
            if (activity != null) {
                ActionDesc actionDesc = actionDataManager.get(position);
                // selectedIndex is reset to 0 on each load, so it stays below the list size.
                TimeQuantum timeQuantum = timeQuantums.get(selectedIndex);
                WarningEventsDialogActivity.startWithAction(activity, actionDesc.action_id, actionDesc.action_name, timeQuantum.type);
            }
        }
    }

}
