/*
 * Stand-in for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator), which no
 * registry here serves. Called members only.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of titles from the adapter with its indicator laid over (or under) them. In adjust mode
 * the titles share the width; otherwise they keep their own width and the row scrolls sideways.
 * With followTouch the indicator moves with the pager's scrolling, else it jumps on selection.
 */
public class CommonNavigator extends FrameLayout {

    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private boolean indicatorOnTop;
    private boolean followTouch = true;
    private HorizontalScrollView scrollView;
    private IPagerIndicator indicator;
    private final List<View> titleViews = new ArrayList<>();
    private int currentIndex;
    private float currentOffset;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            build();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        build();
    }

    public void setIndicatorOnTop(boolean indicatorOnTop) {
        this.indicatorOnTop = indicatorOnTop;
        build();
    }

    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        build();
    }

    private void build() {
        if (adapter == null) {
            return;
        }
        removeAllViews();
        titleViews.clear();
        Context context = getContext();
        LinearLayout titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(context, i);
            titleContainer.addView(title, adjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            titleViews.add(title);
        }
        indicator = adapter.getIndicator(context);
        FrameLayout content = new FrameLayout(context);
        content.addView(titleContainer, new FrameLayout.LayoutParams(adjustMode
                ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (indicator instanceof View) {
            // indicator on top: added last, so it is drawn over the titles
            content.addView((View) indicator, indicatorOnTop ? -1 : 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (adjustMode) {
            scrollView = null;
            addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            scrollView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(scrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (currentIndex >= titleViews.size()) {
            currentIndex = 0;
        }
        currentOffset = 0;
        updateSelection();
    }

    private void updateSelection() {
        int count = titleViews.size();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titleViews.get(i);
            if (i == currentIndex) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
    }

    private void updateIndicator() {
        if (indicator != null) {
            indicator.onPositionChanged(titleViews, currentIndex, currentOffset);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While the pager scrolls, only the indicator follows it in this stub. MagicIndicator also
        // passes the scroll progress to the title views through their enter and leave calls, and
        // scrolls the row along with the pager.
        if (followTouch && position < titleViews.size()) {
            if (indicator != null) {
                indicator.onPositionChanged(titleViews, position, positionOffset);
            }
        }
    }

    public void onPageSelected(int position) {
        if (position < 0 || position >= titleViews.size()) {
            return;
        }
        currentIndex = position;
        currentOffset = 0;
        updateSelection();
        updateIndicator();
        if (scrollView != null) {
            View title = titleViews.get(position);
            // The row scrolls here only when a page is selected, bringing its title to the middle
            // of the visible width.
            scrollView.smoothScrollTo(title.getLeft() + title.getWidth() / 2 - scrollView.getWidth() / 2, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateIndicator();
    }
}
