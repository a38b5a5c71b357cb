/*
 * Sizes the gaps around each grid or staggered-grid item and paints them with dividerPaint. For
 * each item view, getItemOffsets reads the span count and item count and decides whether the item
 * is in the last row or group. It then splits dividerSize across columns and adds a bottom gap
 * everywhere except that last group. onDraw fills a bar of dividerSize below and to the right of
 * each attached child. The public fields are scratch state rewritten on every call; only
 * dividerPaint and dividerSize are inputs.
 */
package com.beldara.frame.ui.widget.rv;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 绘制分割线 网格布局设置分割线
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration
{
    /**
     * While null, onDraw draws nothing, but the offsets are still applied.
     */
    public Paint dividerPaint;
    /**
     * Gap thickness in pixels, used both for the offsets and for the drawn bars.
     */
    public int dividerSize;
    public int position;
    public int spanCount;
    public int itemCount;
    public boolean isLastSpan;
    public int top;
    public int left;
    public int right;
    public int bottom;
    public int mTotalSpacing;
    public int mVerticalSpacing;
    public int childCount;
    public View child;
    public RecyclerView.LayoutParams params;
    public int drawLeft;
    public int drawRight;
    public int drawTop;
    public int drawBottom;
    public RecyclerView.LayoutManager layoutManager;
    public int orientation;
    public int rowCount;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        super.getItemOffsets(outRect, view, parent, state);
        position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Layout managers other than the two grid types leave spanCount at -1 and isLastSpan
        // false.
        spanCount = -1;

        layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager)
        {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager)
        {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        // Requires an attached adapter; the item count decides which items form the last row.
        itemCount = parent.getAdapter().getItemCount();

        isLastSpan = false;
        layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager)
        {
            // Ceiling division: 7 items over 3 spans give 3 rows, and position 6 lands in row 6 /
            // 3 + 1 = 3, so it counts as the last row.
            rowCount = itemCount % spanCount == 0 ? itemCount / spanCount :
                    itemCount / spanCount + 1;
            isLastSpan = rowCount == (position / spanCount + 1);
        } else if (layoutManager instanceof StaggeredGridLayoutManager)
        {
            orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL)
            {
                // The remainder items, or a full row, form the last group. For 7 items and 3 spans
                // the group starts at 7 - 1 = 6, for 6 items at 6 - 3 = 3.
                int lastGroupStartPosition = itemCount - (itemCount % spanCount == 0 ? spanCount : itemCount % spanCount);
                isLastSpan = position >= lastGroupStartPosition;
            } else
            {
                // For horizontal staggered grids, the last item of every span group counts, for
                // example positions 2, 5 and 8 with 3 spans.
                isLastSpan = (position + 1) % spanCount == 0;
            }
        }
        //判断位置
        layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager)
        {
            int itemRow = position / spanCount + 1;
        } else if (layoutManager instanceof StaggeredGridLayoutManager)
        {
            orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL)
            {
                int lastGroupStart = itemCount - itemCount % spanCount;
            } else
            {
                int columnRemainder = (position + 1) % spanCount;
            }
        }

        // Integer math: with dividerSize 10 and 3 spans, mTotalSpacing is 6 and mVerticalSpacing
        // is 4, so column 1 gets left 4 and right 2.
        mTotalSpacing = (spanCount - 1) * dividerSize / spanCount;    //列的分割线的width
        mVerticalSpacing = dividerSize - mTotalSpacing;

        left = (position % spanCount) * mVerticalSpacing;
        right = mTotalSpacing - left;
        bottom = dividerSize;


        if (isLastSpan)
        {
            //最后一行不要底部分割线
            bottom = 0;
        }
        // The vertical gap comes only from bottom, so items never get a top offset.
        top = 0;

        outRect.set(left, top, right, bottom);
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
    {


        super.onDraw(c, parent, state);

        if (dividerPaint == null)
        {
            return;
        }
        childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            child = parent.getChildAt(i);
            params = (RecyclerView.LayoutParams) child.getLayoutParams();
            drawLeft = child.getLeft();
            drawRight = child.getRight();
            // Horizontal bar starting just below the child's bottom margin, as wide as the child.
            drawTop = child.getBottom() + params.bottomMargin;
            drawBottom = drawTop + dividerSize;
            if (dividerPaint != null)
            {
                c.drawRect(drawLeft, drawTop, drawRight, drawBottom, dividerPaint);
            }
            drawTop = child.getTop();
            // The vertical bar runs dividerSize past the child's bottom, so it also covers the
            // corner where the two bars meet.
            drawBottom = child.getBottom() + dividerSize;


            drawLeft = child.getRight() + params.rightMargin;
            drawRight = drawLeft + dividerSize;

            if (dividerPaint != null)
            {
                c.drawRect(drawLeft, drawTop, drawRight, drawBottom, dividerPaint);
            }

        }
    }
}
