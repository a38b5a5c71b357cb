/*
 * Supplies the tab titles and underline indicator for the time-period navigator in
 * WarningStatisticsDialog, reading each name straight from the owner's timeQuantums list. Tapping
 * a tab moves the indicator, redraws the owner's chart and grid for that period, and records the
 * index that the owner's long-click handler reads.
 */
package app.ui.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import app.http.transfer.ViewUtils;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TimeQuantumTitleAdapter extends CommonNavigatorAdapter {

    public final WarningStatisticsDialog owner;

    public TimeQuantumTitleAdapter(WarningStatisticsDialog owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs, so no title view is requested.
        return owner.timeQuantums == null ? 0 : owner.timeQuantums.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        SimplePagerTitleView navigatorTitle = new SimplePagerTitleView(context);
        navigatorTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        navigatorTitle.setSelectedColor(0xFF22242A);
        // Selected and normal colors are equal, so only the indicator line marks the chosen tab.
        navigatorTitle.setNormalColor(0xFF22242A);
        int padding = ViewUtils.dpToPx(context, 12f);
        navigatorTitle.setPadding(padding, 0, padding,
            ViewUtils.dpToPx(context, 3f));
        // The index is within getCount, so it is valid for the owner's list at the time the tab is
        // built.
        navigatorTitle.setText(owner.timeQuantums.get(index).name);
        CalligraphyUtils.applyFontToTextView(navigatorTitle.getContext().getApplicationContext(),
            navigatorTitle, "fonts/PingFangSCRegular.ttf");
        navigatorTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The indicator, the shown period and selectedIndex are updated together;
                // onItemLongClick reads selectedIndex to pick the period.
                owner.indicatorHelper.handlePageSelected(index);
                owner.showTimeQuantum(owner.timeQuantums.get(index));
                owner.selectedIndex = index;
            }
        });
        return navigatorTitle;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // Line sized to the title text, 3dp high, with a 6dp horizontal offset.
        indicator.setColors(0xFF076DFF);
        indicator.setLineHeight(ViewUtils.dpToPx(context, 3f));
        indicator.setXOffset(ViewUtils.dpToPx(context, 6f));
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        return indicator;
    }

}
