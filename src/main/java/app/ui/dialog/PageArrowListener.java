/*
 * Keeps the arrow view of WarningStatisticsDialog in step with its ViewPager, turning it from 0 to
 * -180 degrees as the pager moves off the first page.
 */
package app.ui.dialog;

import androidx.viewpager.widget.ViewPager;

public class PageArrowListener implements ViewPager.OnPageChangeListener {

    public final WarningStatisticsDialog owner;
    public final int offset;

    public PageArrowListener(WarningStatisticsDialog owner, int offset) {
        this.owner = owner;
        this.offset = offset;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the page-0 scroll moves the arrow: at offset 0.5 it is turned -90 degrees and
        // shifted by half the offset, less the scrolled pixels.
        if (position == 0) {
            owner.arrowView.setRotation(-180 * positionOffset);
            owner.arrowView.setTranslationX(-positionOffsetPixels + offset * positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Once a page settles, the rotation snaps to its end value.
        if (position == 0) {
            owner.arrowView.setRotation(0);
        } else {
            owner.arrowView.setRotation(-180);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
