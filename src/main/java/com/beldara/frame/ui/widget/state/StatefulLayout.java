/*
 * Stacks one child view per state id in a FrameLayout and shows at most one of them. For a state
 * with no view, such as STATE_CONTENT, the layout itself is hidden. addStateView registers a view
 * hidden and, when the ViewPropertyManager has an entry for the state, records its size and top
 * margin in layoutInfoHolder. measureChildWithMargins and onSizeChanged later read that data to
 * cap the view's width and place it. showState switches views, optionally through exit and enter
 * animations from stateAnimationProvider.
 */
package com.beldara.frame.ui.widget.state;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import app.http.transfer.ViewUtils;
import app.ui.progress.state.ViewProperty;
import app.ui.progress.state.ViewPropertyManager;
import layout.AnimationProvider;
import layout.HideLayoutAnimationListener;
import layout.HideViewAnimationListener;
import layout.LayoutInfo;
import layout.LayoutInfoHolder;
import layout.LayoutMarker;

/**
 * Overlay that shows one state view at a time (loading, error, empty, ...). Subclasses add their
 * state views in initLayout. Showing the content state hides the whole layout.
 */
public class StatefulLayout extends FrameLayout {

    /**
     * No view is ever registered under this id, so showState takes its hide-the-layout path.
     */
    public static final int STATE_CONTENT = -2;

    /**
     * Keyed by state id; each value is also a child of this layout.
     */
    public final SparseArray<View> stateViews = new SparseArray<>();
    public final LayoutInfoHolder layoutInfoHolder = new LayoutInfoHolder();
    /** No state view shown yet. */
    public int currentState = -1;
    /**
     * With no provider, or with animate false, every switch is immediate.
     */
    public AnimationProvider stateAnimationProvider;
    public ViewPropertyManager viewPropertyManager;
    public LayoutMarker animationChangeListener;

    public StatefulLayout(Context context) {
        super(context);
        // An override of initLayout runs before the subclass's own field initializers, so an
        // initialized field it assigns is overwritten afterwards.
        initLayout(context, null);
    }

    public StatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs);
    }

    public StatefulLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs);
    }

    public StatefulLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout(context, attrs);
    }

    /**
     * Called from every constructor.
     */
    public void initLayout(Context context, AttributeSet attrs) {
    }

    public void setStateAnimationProvider(AnimationProvider provider) {
        this.stateAnimationProvider = provider;
    }

    /**
     * Applies to state views added afterwards.
     */
    public void setViewPropertyManager(ViewPropertyManager manager) {
        this.viewPropertyManager = manager;
    }

    public View getStateView(int state) {
        return stateViews.get(state);
    }

    /**
     * Adds a hidden view for a state; its ViewProperty, if any, gives its size and place.
     */
    public void addStateView(int state, View view) {
        // Overload resolution picks the ViewGroup.LayoutParams copy constructor, so only width and
        // height carry over, not margins. A view without params wraps its content.
        LayoutParams params = view.getLayoutParams() == null
                ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                : new LayoutParams(view.getLayoutParams());
        ViewProperty property = viewPropertyManager == null ? null : viewPropertyManager.get(state);
        if (property != null) {
            params.width = property.width;
            params.height = property.height;
            // TOP is added so that the vertical position comes from topMargin, which onSizeChanged
            // later adjusts.
            params.gravity = property.gravity | Gravity.TOP;
            params.topMargin = property.topMargin;
            LayoutInfo info = new LayoutInfo();
            info.width = property.width;
            info.height = property.height;
            // The property's top margin becomes the ceiling for the centred top margin.
            info.maxTopMargin = property.topMargin;
            layoutInfoHolder.setLayoutInfo(state, info);
        }
        // Added hidden; only showState makes a state view visible.
        view.setVisibility(GONE);
        stateViews.put(state, view);
        addView(view, params);
    }

    /**
     * Hides the current state view and shows the one of the given state; a state without a view
     * (the content state) hides the layout itself.
     */
    public void showState(int state, boolean animate) {
        // Ends running switch animations first, so a late end cannot hide what is shown now.
        for (int i = 0; i < stateViews.size(); i++) {
            stateViews.valueAt(i).clearAnimation();
        }
        View from = getStateView(currentState);
        View to = getStateView(state);
        // A repeat call returns only when visibility already matches. For example, after
        // showState(2) with the layout visible, showState(2) again returns, but if the layout was
        // hidden meanwhile, it is shown again.
        if (state == currentState && (to == null) != ViewUtils.isVisible(this)) {
            return;
        }
        int fromState = currentState;
        currentState = state;
        // from and fromState are taken before currentState changes, so the provider sees the
        // leaving state. No exit animation plays when nothing was shown or the same view stays.
        Animation exit = animate && stateAnimationProvider != null && from != null && from != to
                ? stateAnimationProvider.getExitAnimation(fromState, state) : null;
        if (to == null) {
            // An exit animation is pointless on a hidden layout, so in that case the views are
            // hidden directly.
            if (exit != null && ViewUtils.isVisible(this)) {
                exit.setAnimationListener(new HideLayoutAnimationListener(this, from));
                from.startAnimation(exit);
            } else {
                ViewUtils.setVisible(from, false);
                ViewUtils.setVisible(this, false);
            }
            return;
        }
        if (from != null && from != to) {
            if (exit != null) {
                exit.setAnimationListener(new HideViewAnimationListener(this, from));
                from.startAnimation(exit);
            } else {
                ViewUtils.setVisible(from, false);
            }
        }
        // The layout is made visible first, because an earlier content state may have hidden it.
        ViewUtils.setVisible(this, true);
        ViewUtils.setVisible(to, true);
        // The enter animation also plays on the first switch, where fromState is -1.
        Animation enter = animate && stateAnimationProvider != null
                ? stateAnimationProvider.getEnterAnimation(fromState, state) : null;
        if (enter != null) {
            to.startAnimation(enter);
        }
    }

    /**
     * Keeps state views within their ViewProperty.maxWidth.
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        // indexOfValue compares by reference, so only views added through addStateView can get a
        // property; other children measure normally.
        int index = stateViews.indexOfValue(child);
        ViewProperty property = index < 0 || viewPropertyManager == null
                ? null : viewPropertyManager.get(stateViews.keyAt(index));
        // The width is narrowed only when the space left exceeds maxWidth. For example, a 1080px
        // parent with widthUsed 0 and maxWidth 600 gives a 600px spec in the parent's mode.
        // widthUsed is added back because super subtracts it again.
        if (property != null && property.maxWidth > 0
                && MeasureSpec.getSize(parentWidthMeasureSpec) - widthUsed > property.maxWidth) {
            parentWidthMeasureSpec = MeasureSpec.makeMeasureSpec(property.maxWidth + widthUsed,
                    MeasureSpec.getMode(parentWidthMeasureSpec));
        }
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed,
                parentHeightMeasureSpec, heightUsed);
    }

    /**
     * Centres each measured state view vertically, its top margin capped at the ViewProperty's.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (int i = 0; i < stateViews.size(); i++) {
            View view = stateViews.valueAt(i);
            LayoutInfo info = layoutInfoHolder.getLayoutInfo(stateViews.keyAt(i));
            // FrameLayout does not measure GONE children by default, so a hidden state view that
            // has never been measured is skipped until a later size change.
            if (info != null && view.getMeasuredHeight() > 0) {
                info.contentHeight = view.getMeasuredHeight();
                layoutInfoHolder.applyTopMargin(view, info, h);
            }
        }
    }
}
