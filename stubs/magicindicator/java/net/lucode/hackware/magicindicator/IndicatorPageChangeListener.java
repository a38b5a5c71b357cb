/*
 * Stand-in for MagicIndicator's ViewPager binding (net.lucode.hackware.magicindicator), which no
 * registry here serves; the app adds it to its ViewPager as a page change listener.
 */
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

/** Passes a ViewPager's scrolling and selection on to a MagicIndicator. */
public class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {

    private final MagicIndicator indicator;

    public IndicatorPageChangeListener(MagicIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        indicator.onPageSelected(position);
    }

    /**
     * The scroll state is dropped here, though the library's binding passes it on.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
