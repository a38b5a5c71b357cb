/*
 * Supplies the tab titles and underline for a navigator over a list of items. Subclasses give each
 * item's label through titleOf, getTitleView builds one styled title per position from the fields
 * set by the setters, and getIndicator builds the line under the selected title. The fields are
 * read only when a view is built, so set them before the navigator creates its views.
 */
package app.widget.indicator.navigator;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Builds the pager title views and the line indicator for a navigator.
 */
public abstract class PagerTitleAdapter<T> extends CommonNavigatorAdapter {
    /**
     * Styling for the indicator line, passed to LinePagerIndicator; indicatorMode goes to its
     * setMode unchanged.
     */
    public float lineHeight;
    public float xOffset;
    public int lineColor;
    /**
     * textSize is applied in pixels, not scaled points.
     */
    public int textSize;
    public int selectedColor;
    public int indicatorMode;
    public int normalColor;
    public int paddingRight;
    public int paddingBottom;
    public int paddingLeft;
    public int paddingTop;
    public String fontPath;
    public IndicatorClickListener clickListener;

    public void setOnIndicatorClickListener(IndicatorClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    public void setIndicatorMode(int mode) {
        this.indicatorMode = mode;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public ArrayList<T> items;

    public PagerTitleAdapter(ArrayList<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no title views are requested.
        return items != null? items.size(): 0;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        simplePagerTitleView.setSelectedColor(selectedColor);
        simplePagerTitleView.setNormalColor(normalColor);
        simplePagerTitleView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // items must hold this position, since the count comes from the same list.
        simplePagerTitleView.setText(titleOf(items.get(position)));
        // The font is loaded only for a non-empty path and through the application context.
        if (!TextUtils.isEmpty(fontPath)) {
            CalligraphyUtils.applyFontToTextView(simplePagerTitleView.getContext().getApplicationContext(), simplePagerTitleView, fontPath);
        }
        // The listener is captured per view at build time: titles built while no listener was set
        // get no click handler, even if one is set later.
        if (clickListener != null) {
            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read again at click time, so clearing the listener later stops
                    // callbacks from views that already have the handler.
                    if (clickListener != null) {
                        clickListener.onClick(v, position);
                    }
                }
            });
        }
        return simplePagerTitleView;
    }

    public abstract String titleOf(T item);

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        // Only one color is given, so the line is the same color for every tab.
        linePagerIndicator.setColors(lineColor);
        linePagerIndicator.setLineHeight(lineHeight);
        linePagerIndicator.setXOffset(xOffset);
        linePagerIndicator.setMode(indicatorMode);
        return linePagerIndicator;
    }
}
