/*
 * Stand-in for MagicIndicator's IPagerTitleView (net.lucode.hackware.magicindicator), which no
 * registry here serves.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A tab title (a View) that CommonNavigator tells when its page is or stops being selected. */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
