/*
 * Keeps LayoutInfo records in a SparseArray keyed by an int type, and places a view by recomputing
 * its top margin from a parent height and the record's contentHeight, capped at maxTopMargin. The
 * getter and setter do nothing if the array field has been set to null.
 */
package layout;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 *
 * 布局信息持有者
 *
 */

public class LayoutInfoHolder
{
    public SparseArray<LayoutInfo> layoutInfos = new SparseArray<>();
    
    public final boolean isNullInfos()
    {
        return layoutInfos == null;
    }
    
    public void setLayoutInfo(int type, LayoutInfo layoutInfo)
    {
        if (isNullInfos())
            return;
        layoutInfos.put(type,layoutInfo);
    }

    public LayoutInfo getLayoutInfo(int type)
    {
        if (isNullInfos())
            return null;
        return layoutInfos.get(type);
    }
    
    /**
     * 根据实际的高度以及contentHeight设置重新设置View的位置
     * @param targetView 绑定的View
     * @param totalHeight 父布局的高度
     */
    public final void applyTopMargin(View targetView, LayoutInfo info, int totalHeight)
    {
        // Skips the change unless the parent height and contentHeight are positive, so the default
        // contentHeight of -1 leaves the margin alone.
        if (totalHeight > 0 && targetView != null && info != null && info.contentHeight > 0)
        {
            ViewGroup.LayoutParams lp = targetView.getLayoutParams();
            if (!(lp instanceof ViewGroup.MarginLayoutParams))
                return;
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) lp;
            // Example: totalHeight 1000 and contentHeight 400 give 300; with maxTopMargin 200 the
            // margin becomes 200, with maxTopMargin 500 it stays 300.
            int topMargin = (totalHeight - info.contentHeight) / 2;
            if (topMargin < info.maxTopMargin)
            {
                margin.topMargin = topMargin;
            } else
            {
                margin.topMargin = info.maxTopMargin;
            }
            targetView.setLayoutParams(margin);
        }
    }
    
}
