/*
 * Hosts one or two WarningEventListFragment pages in a ViewPager with a tab indicator, chosen by
 * whether the arguments carry an action id. Without one it shows two status tabs, a close icon and
 * a handle-all button; with one it shows a single tab for that action under a title. The
 * handle-all button opens an EventHandleAction dialog. Requests with code 1 that reach the
 * ResponseListener callbacks switch that dialog's displays, and when the dialog finishes, every
 * child list is scrolled to the top and refreshed.
 */
package com.velsadex.securityassistant.view.fragment.warn;

import app.assistant.main.load.LoadParams;
import app.ui.dialog.StatusDialog;
import app.warning.eventlist.action.EventHandleAction;
import app.widget.indicator.navigator.IndicatorClickListener;
import app.widget.indicator.navigator.PagerTitleAdapter;
import app.network.callback.ResponseListener;
import app.network.RequestFactory;
import app.http.transfer.ViewUtils;
import app.net.request.RequestBase;
import app.util.ClickUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.velsadex.securityassistant.R;
import com.velsadex.securityassistant.app.BaseFragment;
import com.velsadex.securityassistant.view.adapter.FragmentAdapter;
import com.beldara.frame.ui.widget.StaticDrawableTextView;

import java.util.ArrayList;
import java.util.List;

import app.util.ArgUtils;

import net.lucode.hackware.magicindicator.IndicatorPageChangeListener;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class WarningEventListParentFragment extends BaseFragment<LoadParams> implements View.OnClickListener, ResponseListener, StatusDialog.OnFinishListener {
    /**
     * The child list pages in pager order; setupViewPager rebuilds the list and
     * onFinish(StatusDialog) uses it to reset each page.
     */
    public ArrayList<WarningEventListFragment> fragments;
    /**
     * Created on each handle-all click while no dialog is showing. The onRequest methods call it
     * without a null check, so they rely on code-1 requests arriving only after it has been
     * created.
     */
    public StatusDialog eventTypeDialog;
    @BindView(R.id.indicator_event_type)
    public MagicIndicator indicatorEventType;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.tv_title)
    public StaticDrawableTextView tvTitle;
    @BindView(R.id.divider)
    public View divider;
    @BindView(R.id.vp_event_list)
    public ViewPager vpEventList;
    @BindView(R.id.tv_handle_all_events)
    public TextView tvHandleAllEvents;
    public String actionId;
    public String actionName;
    public String timeQuantumType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_event_warning;
    }

    @Override
    public void loadData() {
        super.loadData();
        attachPresenter(new LoadParams(true), this);
    }

    @Override
    public boolean shouldLoadData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        actionId = ArgUtils.getString(bundle, "action_id");
        actionName = ArgUtils.getString(bundle, "action_name");
        timeQuantumType = ArgUtils.getString(bundle, "time_quantum_type");

        // 没有actionId, 显示全部和未处理两个分类
        if (TextUtils.isEmpty(actionId)) {
            ViewUtils.show(tvHandleAllEvents);
            ViewUtils.hide(tvTitle);
            // setupIndicator runs before setupViewPager so the indicator has its navigator before
            // the pager's page listener starts forwarding changes to it.
            setupIndicator(true);
            ViewUtils.show(indicatorEventType);
            ViewUtils.show(ivClose);
            setupViewPager(true);
        } else {
            ViewUtils.hide(tvHandleAllEvents);
            ViewUtils.show(tvTitle);
            tvTitle.setText(getString(R.string.view_warning_details, (actionName != null ? actionName : "")));
            setupIndicator(false);
            // INVISIBLE rather than GONE keeps the indicator's space in the layout; the check
            // avoids setting the same visibility twice.
            if (indicatorEventType != null && indicatorEventType.getVisibility() != View.INVISIBLE) {
                indicatorEventType.setVisibility(View.INVISIBLE);
            }
            ViewUtils.hide(ivClose);
            setupViewPager(false);
        }

        // Listeners are set in both modes; in action mode the title closes the activity just as
        // the close icon does.
        ivClose.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        tvHandleAllEvents.setOnClickListener(this);

        return true;
    }

    public void onPageRefresh() {
    }

    @Override
    public void onFinish(RequestBase request) {
        onPageRefresh();
    }

    /**
     * Only request code 1 drives the dialog: start, success and failure each move it to a
     * different display.
     */
    public void onRequestSuccess(RequestFactory request) {
        if (ArgUtils.getRequestCode(request) == 1) {
            eventTypeDialog.showCountdown();
        }
    }

    public void onRequestStarted(RequestFactory request) {
        if (ArgUtils.getRequestCode(request) == 1) {
            eventTypeDialog.showStateOne();
        }
    }

    public void onRequestFailed(RequestFactory request, Throwable t) {
        if (ArgUtils.getRequestCode(request) == 1) {
            eventTypeDialog.showStateThree();
        }
    }

    @Override
    public void onSuccess(RequestBase request, Object o) {
        onRequestSuccess((RequestFactory) request);
    }

    @Override
    public void onError(RequestBase request, Throwable e) {
        onRequestFailed((RequestFactory) request, e);
    }

    @Override
    public void onStart(RequestBase request) {
        onRequestStarted((RequestFactory) request);
    }

    @Override
    public void onFinish(StatusDialog dialog) {
        // Does nothing before setupViewPager has created the list pages.
        if (fragments == null) {
            return;
        }
        for (WarningEventListFragment fragment : fragments) {
            fragment.resetListScroll();
        }
    }

    @Override
    public void onClick(View v) {
        // 点击事件防抖
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_handle_all_events:
                // A click while the dialog is still showing is ignored, so only one dialog is open
                // at a time.
                if (eventTypeDialog != null && eventTypeDialog.isShowing()) {
                    return;
                }
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The dialog is given the presenter attached in loadData with this fragment as
                // listener, so its requests report to the callbacks above.
                eventTypeDialog = new EventHandleAction(this, activity);
                eventTypeDialog.setOnFinishListener(this);
                eventTypeDialog.showWithCallback(presenter);
                break;
            // The title and the close icon share one branch; both finish the host activity if
            // there is one.
            case R.id.tv_title:
            case R.id.iv_close:
                // 关闭事件弹窗
                activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
        }
    }

    /**
     * These are the argument keys read by shouldLoadData; a null or empty action id selects the
     * two-tab layout.
     */
    public static Bundle createArguments(String actionId, String actionName, String timeQuantumType) {
        Bundle bundle = new Bundle();
        bundle.putString("action_id", actionId);
        bundle.putString("action_name", actionName);
        bundle.putString("time_quantum_type", timeQuantumType);
        return bundle;
    }

    public final void setupViewPager(boolean statusTabs) {
        // Status mode creates a page with event_status "1" followed by one with "0". Action mode
        // creates one page with status "1" plus the action id and time quantum, which the child
        // treats as action mode because a non-empty action id takes precedence.
        fragments = new ArrayList<>();
        if (statusTabs) {
            WarningEventListFragment fragment = new WarningEventListFragment();
            Bundle args = new Bundle();
            args.putString("event_status", "1");
            fragment.setArguments(args);
            fragments.add(fragment);
            WarningEventListFragment unhandledFragment = new WarningEventListFragment();
            Bundle unhandledArgs = new Bundle();
            unhandledArgs.putString("event_status", "0");
            unhandledFragment.setArguments(unhandledArgs);
            fragments.add(unhandledFragment);
        } else {
            WarningEventListFragment fragment = new WarningEventListFragment();
            Bundle args = new Bundle();
            args.putString("event_status", "1");
            args.putString("action_id", actionId);
            args.putString("time_quantum_type", timeQuantumType);
            fragment.setArguments(args);
            fragments.add(fragment);
        }

        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        vpEventList.setAdapter(adapter);
        vpEventList.addOnPageChangeListener(new IndicatorPageChangeListener(indicatorEventType));
        if (statusTabs) {
            Bundle bundle = getArguments();
            // The starting tab comes from default_select_index and defaults to 0; for example, an
            // argument of 1 opens the second tab. Only status mode reads it.
            int index = bundle != null ? bundle.getInt("default_select_index", 0) : 0;
            vpEventList.setCurrentItem(index);
        }
    }

    /**
     * Builds a bundle holding only the start index; since it has no action_id, it selects status
     * mode.
     */
    public static Bundle createSelectIndexArguments(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("default_select_index", index);
        return bundle;
    }

    public final void setupIndicator(boolean statusTabs) {
        FragmentActivity context = getActivity();
        // Without an activity no navigator is set, which leaves the indicator empty.
        if (context == null) {
            return;
        }
        CommonNavigator navigator = new CommonNavigator(context);
        navigator.setAdjustMode(false);
        navigator.setIndicatorOnTop(true);
        navigator.setFollowTouch(true);

        final ArrayList<String> items = new ArrayList<>();
        if (statusTabs) {
            items.add("全部");
            items.add("未处理");
        } else {
            items.add(actionName);
        }

        // Each title is the string itself, in the same order as the pages from setupViewPager, so
        // tab index and page index line up.
        PagerTitleAdapter<String> adapter = new PagerTitleAdapter<String>(items) {
            @Override
            public String titleOf(String s) {
                return s;
            }
        };
        adapter.setTextSize(ViewUtils.dpToPx(context, 15));
        // The selected and normal colors are equal, so the selected tab is marked only by the 3dp
        // line.
        adapter.setSelectedColor(0xFF22242A);
        adapter.setNormalColor(0xFF22242A);
        adapter.setFontPath("fonts/PingFangSCSemibold.ttf");
        int padding = ViewUtils.dpToPx(context, 11);
        adapter.setPadding(padding, 0, padding, 0);
        adapter.setLineColor(0xFF0066F7);
        adapter.setLineHeight(ViewUtils.dpToPx(context, 3));
        adapter.setXOffset(ViewUtils.dpToPx(context, 9));
        adapter.setIndicatorMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        // Tapping a tab moves the pager to the same index.
        adapter.setOnIndicatorClickListener(new IndicatorClickListener() {
            @Override
            public void onClick(View view, int index) {
                vpEventList.setCurrentItem(index);
            }
        });
        navigator.setAdapter(adapter);
        indicatorEventType.setNavigator(navigator);
    }
}
