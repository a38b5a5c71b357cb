package layout;

import android.view.ViewGroup;

/**
 *
 * 布局参数
 *
 */
public class LayoutInfo {
    /**
     * 绑定的View宽度
     */
    public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * 绑定的View高度
     */
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * 绑定的View相对于父控件偏移的量
     */
    public int offset = 0;
    /**
     * 绑定View的内容的高度(默认-1)
     */
    public int contentHeight = -1;
    /**
     * 最大的topMargin
     */
    public int maxTopMargin;
}
