/*
 * Stand-in for MagicIndicator's FragmentContainerHelper (net.lucode.hackware.magicindicator), which
 * no registry here serves. Called members only.
 */
package net.lucode.hackware.magicindicator;

/** Drives indicators without a ViewPager: the caller says which page is selected. */
public class FragmentContainerHelper {

    private final MagicIndicator[] indicators;

    public FragmentContainerHelper(MagicIndicator... indicators) {
        this.indicators = indicators;
    }

    public void handlePageSelected(int selectedIndex) {
        for (MagicIndicator indicator : indicators) {
            // This jumps straight to the page, without the library's animated scroll.
            indicator.onPageSelected(selectedIndex);
        }
    }
}
