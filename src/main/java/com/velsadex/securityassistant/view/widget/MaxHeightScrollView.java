/*
 * A ScrollView whose height can be capped. maxHeight comes from the mhsMaxHeight attribute or from
 * setMaxHeight in pixels, and -1 means no cap. onMeasure replaces the parent's height spec with
 * AT_MOST maxHeight, so short content still wraps.
 */
package com.velsadex.securityassistant.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.velsadex.securityassistant.R;

public class MaxHeightScrollView extends ScrollView {

    public MaxHeightScrollView(Context context) {
        super(context);
        readStyledAttributes(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyledAttributes(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyledAttributes(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readStyledAttributes(context, attrs);
    }

    public int maxHeight = -1;

    public final void readStyledAttributes(Context context, AttributeSet attrs) {
        // Views built in code have no attributes, so the cap stays at -1 until setMaxHeight.
        if (attrs == null) return;
        TypedArray typed = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
        // getDimension returns pixels as a float, which is truncated here. A missing attribute
        // yields -1, meaning no cap.
        maxHeight = (int) typed.getDimension(R.styleable.MaxHeightScrollView_mhsMaxHeight, -1);
        // The TypedArray must be recycled once it has been read.
        typed.recycle();
    }

    /**
     * Set max height
     *
     * @param px pixel
     */
    public void setMaxHeight(int px) {
        // No layout is requested here, so the new cap applies at the next measure.
        maxHeight = px;
    }

    public int getMaxHeight() {
        return maxHeight;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's own height limit is ignored when a cap is set. Example: with maxHeight 400,
        // content 1000 px tall gives 400, and content 200 px gives 200.
        super.onMeasure(widthMeasureSpec, maxHeight != -1
                ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                : heightMeasureSpec);
    }
}
